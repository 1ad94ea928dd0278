package unnamed;

import android.view.View;

import com.next.atextxt.ui.editor.brush.MaskShapeTool;

/**
 * Switches the mask shape tool to erasing, redraws the editor view, and refreshes which
 * shape-tool button shows as active.
 */
public class ShapeEraseClickListener implements View.OnClickListener {
    public final MaskBrushFragment owner;

    public ShapeEraseClickListener(MaskBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MaskBrushFragment.getEditor(owner).getShapeTool().setMode(MaskShapeTool.ShapeMode.ERASE);
        MaskBrushFragment.getEditorView(owner).invalidate();
        MaskBrushFragment.updateShapeToolButtonsOf(owner);
    }
}
