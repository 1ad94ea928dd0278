package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Finds out, off the UI thread, whether the editor's background image has transparent pixels,
 * stores the answer in the editor state and redraws. Until it finishes the state's answer stays
 * unknown (null).
 */
public class RefreshTask extends AsyncTask<Void, Void, Boolean> {

    public final EditorState editorState;
    public final Bitmap bitmap;

    public RefreshTask(EditorState editorState) {
        this.editorState = editorState;
        // Read on the calling (UI) thread, so a background changed meanwhile is not checked.
        this.bitmap = editorState.getBackgroundImage();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (!bitmap.hasAlpha()) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            if (isCancelled() || bitmap.isRecycled()) {
                return null;
            }
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if ((row[x] >>> 24) != 0xFF) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean hasTransparency) {
        // A background replaced while the task ran keeps its own (newer) task's answer.
        if (editorState.getBackgroundImage() != bitmap) {
            return;
        }
        editorState.backgroundHasTransparency = hasTransparency;
        editorState.redrawer.redraw();
    }
}
