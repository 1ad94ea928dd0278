package unnamed;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.EditorActivity;

/**
 * Puts a text overlay handed over in the launch intent into the editor once the editor view is
 * laid out (the task is posted to the root view).
 */
public class InsertOverlayTask implements Runnable {

    public final EditorActivity activity;
    public final TextOverlay textOverlay;

    public InsertOverlayTask(EditorActivity activity, TextOverlay textOverlay) {
        this.activity = activity;
        this.textOverlay = textOverlay;
    }

    @Override
    public void run() {
        if (textOverlay == null || activity.isFinishing()) {
            return;
        }
        activity.getEditorState().insertTextOverlay(textOverlay);
    }
}
