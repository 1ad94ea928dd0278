/*
 * Relays undo and redo availability from a MaskHistory to the undo state listener held by a
 * MaskEditor, passing both flags through unchanged.
 */
package unnamed;

import com.next.atextxt.ui.editor.brush.MaskEditor;
import com.next.atextxt.ui.editor.brush.MaskHistory;

public class MaskHistoryListener implements MaskHistory.HistoryStateListener {

    public final MaskEditor editor;

    public MaskHistoryListener(MaskEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onHistoryChanged(boolean canUndo, boolean canRedo) {
        // If no listener is registered, the change is dropped and nothing is stored for later.
        if (MaskEditor.getUndoStateListener(this.editor) != null) {
            MaskEditor.getUndoStateListener(this.editor).onUndoStateChanged(canUndo, canRedo);
        }
    }
}
