/*
 * On click, sets the mask editor's shape tool to DRAW mode, invalidates the editor view so it
 * redraws, and refreshes the owner's shape tool buttons.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.ui.editor.brush.MaskShapeTool;

public class MaskDrawClickListener implements View.OnClickListener {
    public final MaskBrushFragment owner;

    public MaskDrawClickListener(MaskBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MaskBrushFragment.getEditor(owner).getShapeTool().setMode(MaskShapeTool.ShapeMode.DRAW);
        MaskBrushFragment.getEditorView(owner).invalidate();
        MaskBrushFragment.updateShapeToolButtonsOf(owner);
    }
}
