package unnamed;

import android.view.View;

/**
 * Keeps the top bar's undo button enabled exactly while there is something to undo.
 */
public class UndoStateListener implements HistoryManager.StateListener {

    public final EditorToolbar toolbar;
    public final View undoButton;

    public UndoStateListener(EditorToolbar toolbar, View undoButton) {
        this.toolbar = toolbar;
        this.undoButton = undoButton;
    }

    @Override
    public void onStateChanged(boolean isUndoAvailable, boolean isRedoAvailable) {
        undoButton.setEnabled(isUndoAvailable);
    }
}
