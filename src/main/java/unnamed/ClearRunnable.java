package unnamed;

import com.next.atextxt.ui.editor.brush.MaskEditor;

/**
 * Runs after an undo has written into the mask bitmap: the committed base is taken from the mask
 * again, the new mask is reported and shown, then the caller's callback runs.
 */
public class ClearRunnable implements Runnable {
    public final MaskEditor editor;
    public final Runnable callback;

    public ClearRunnable(MaskEditor editor, Runnable callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public void run() {
        editor.redrawBase();
        editor.notifyBitmapChanged();
        editor.invalidateView();
        if (callback != null) {
            callback.run();
        }
    }
}
