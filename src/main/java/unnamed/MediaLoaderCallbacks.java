package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.next.atextxt.AddTextApplication;

import java.util.ArrayList;

/**
 * Loads the device's photos from MediaStore, newest first, and hands the paths of the files that
 * still exist to an adapter. The existence check runs off the main thread (ExistingFilePathsTask).
 */
public class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    public interface PathsListener {
        void onPathsLoaded(ArrayList<String> paths);
    }

    public final PathsListener listener;
    /**
     * Maximum number of rows scanned; 0 means all.
     */
    public final int limit;
    public ExistingFilePathsTask task;

    public MediaLoaderCallbacks(BaseColorAdapter<String, ?> adapter) {
        this(adapter, 0);
    }

    public MediaLoaderCallbacks(final BaseColorAdapter<String, ?> adapter, int limit) {
        this.limit = limit;
        this.listener = new PathsListener() {
            @Override
            public void onPathsLoaded(ArrayList<String> paths) {
                adapter.setItems(paths);
            }
        };
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        return new CursorLoader(AddTextApplication.getInstance(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        cancelTask();
        if (cursor == null) {
            return;
        }
        int count = cursor.getCount();
        if (limit > 0 && count > limit) {
            count = limit;
        }
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (columnIndex < 0) {
            return;
        }
        task = new ExistingFilePathsTask(this, count, cursor, columnIndex);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        cancelTask();
    }

    public final void cancelTask() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    /**
     * Stops a scan still running, e.g. when the screen showing the photos goes away.
     */
    public void release() {
        cancelTask();
    }
}
