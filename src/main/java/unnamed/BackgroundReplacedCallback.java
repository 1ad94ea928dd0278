package unnamed;

import com.next.atextxt.ui.editor.EditorActivity;

/**
 * Records a background picked from the gallery as one undo step, from the background file that
 * was shown before to the one just loaded.
 */
public class BackgroundReplacedCallback extends LoadCallback {

    public final EditorActivity activity;
    public final String oldPath;

    public BackgroundReplacedCallback(EditorActivity activity, String oldPath) {
        this.activity = activity;
        this.oldPath = oldPath;
    }

    @Override
    public void onLoaded() {
        String newPath = activity.getEditorState().getBackgroundBitmap().getPath();
        activity.getHistory().recordBackgroundRasterChange(oldPath, newPath);
    }
}
