package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.next.atextxt.ui.editor.brush.MaskHistory;

/**
 * Undoes the newest mask step. The step's pixels may have to be read back from their file, which
 * happens off the main thread; they are drawn on it, then the listeners hear the new state and
 * onUIThread runs. With nothing to undo only onUIThread runs.
 */
public class UndoTask extends AsyncTask<Void, Void, Boolean> {
    public final MaskHistory history;
    public final Runnable onUIThread;

    public UndoTask(MaskHistory history, Runnable onUIThread) {
        this.history = history;
        this.onUIThread = onUIThread;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        if (MaskHistory.getUndoStack(history).isEmpty()) {
            return false;
        }
        Bitmap bitmap = MaskHistory.getUndoStack(history).peek().bitmap.getBitmap();
        return bitmap != null;
    }

    @Override
    public void onPostExecute(Boolean loaded) {
        super.onPostExecute(loaded);
        if (loaded && !MaskHistory.getUndoStack(history).isEmpty()) {
            MaskHistory.applyUndoStep(history);
            history.notifyStateChanged();
        }
        if (onUIThread != null) {
            onUIThread.run();
        }
    }
}
