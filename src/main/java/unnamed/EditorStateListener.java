package unnamed;

import com.next.atextxt.ui.editor.brush.MaskEditor;

/**
 * Enables the mask brush undo button while there is something to undo.
 */
public class EditorStateListener implements MaskEditor.EditorStateListener {
    public final MaskBrushFragment fragment;

    public EditorStateListener(MaskBrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUndoStateChanged(boolean hasUndo, boolean hasRedo) {
        fragment.setUndoButtonEnabled(hasUndo);
    }
}
