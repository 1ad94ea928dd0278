package unnamed;

import android.view.View;

/**
 * The undo button of the editor's top bar (one step back in the editor history) and of the mask
 * brush screen (one stroke back in the mask history).
 */
public class UndoClickListener implements View.OnClickListener {

    public final EditorToolbar toolbar;
    public final MaskBrushFragment brushFragment;

    public UndoClickListener(EditorToolbar toolbar) {
        this.toolbar = toolbar;
        this.brushFragment = null;
    }

    public UndoClickListener(MaskBrushFragment brushFragment) {
        this.toolbar = null;
        this.brushFragment = brushFragment;
    }

    @Override
    public void onClick(View v) {
        if (toolbar != null) {
            new ResetClickListener(toolbar).onClick(v);
        } else if (brushFragment != null && brushFragment.editor != null) {
            brushFragment.editor.getHistory().undoWithCallback(() -> {
                brushFragment.editor.redrawMask();
                brushFragment.editorView.invalidate();
            });
        }
    }
}
