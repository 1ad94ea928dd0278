package unnamed;

import com.next.atextxt.ui.editor.brush.MaskEditor;
import com.next.atextxt.ui.editor.brush.MaskHistory;

/**
 * History listener of a MaskEditor rebuilt from a parcel: forwards undo and redo availability to
 * the editor's undo state listener, when one is set.
 */
public class RestoreListener implements MaskHistory.HistoryStateListener {
    public final MaskEditor editor;

    public RestoreListener(MaskEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onHistoryChanged(boolean hasUndo, boolean hasRedo) {
        if (MaskEditor.getUndoStateListener(editor) != null) {
            MaskEditor.getUndoStateListener(editor).onUndoStateChanged(hasUndo, hasRedo);
        }
    }
}
