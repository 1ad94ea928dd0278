/*
 * Scans the first count rows of a cursor on a background thread. It keeps each value in the given
 * column that contains a slash and names an existing file, then delivers the list to the owner's
 * listener on the UI thread. Cancellation returns null and skips delivery.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class ExistingFilePathsTask extends AsyncTask<Void, Void, ArrayList<String>> {

    public final Cursor cursor;
    public final int count;
    public final int columnIndex;
    public final MediaLoaderCallbacks owner;

    public ExistingFilePathsTask(MediaLoaderCallbacks owner, int count, Cursor cursor, int columnIndex) {
        this.owner = owner;
        this.count = count;
        this.cursor = cursor;
        this.columnIndex = columnIndex;
    }

    @Override
    public ArrayList<String> doInBackground(Void... params) {
        Log.d("qaqash", "startingbackground");
        final ArrayList<String> existingFiles = new ArrayList<>(count);

        try {
            // Only rows 0 to count-1 are read; if count exceeds the cursor's rows, the failing
            // getString is swallowed and that row is skipped.
            for (int i = 0; i < count; i++) {
                if (isCancelled()) return null;
                // A cursor closed mid-scan ends the loop, and the paths found so far are still
                // returned.
                if(cursor.isClosed()){
                    break;
                }
                String path = null;
                try {
                    cursor.moveToPosition(i);
                    path = cursor.getString(columnIndex);
                } catch (Exception ignored) {}
                // A bare name with no slash, or a path to a missing file, is dropped.
                if(path != null && path.contains("/") && new File(path).exists()) {
                    if (isCancelled()) return null;
                    existingFiles.add(path);
                }
            }
        } catch (RuntimeException e) {
            ErrorLogger.logError(e);
        }

        if (isCancelled()) return null;

        return existingFiles;
    }

    @Override
    public void onPostExecute(ArrayList<String> result) {
        // A cancelled task never reaches the listener, even if a list was built.
        if (isCancelled()) return;
        owner.listener.onPathsLoaded(result);
    }

}
