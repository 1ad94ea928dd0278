/*
 * Click handler that switches the mask editor's shape tool to rectangle, then invalidates the
 * editor view so the next draw uses it, and refreshes the shape-type buttons.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.ui.editor.brush.MaskShapeTool;

public class RectangleShapeClickListener implements View.OnClickListener {

    public final MaskBrushFragment owner;

    public RectangleShapeClickListener(MaskBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        MaskBrushFragment.getEditor(owner).getShapeTool().setShapeType(MaskShapeTool.ShapeType.RECTANGLE);
        MaskBrushFragment.getEditorView(owner).invalidate();
        MaskBrushFragment.updateShapeTypeButtonsOf(owner);
    }
}
