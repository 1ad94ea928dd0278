/*
 * Switches the mask brush shape to an ellipse, then redraws the editor view and refreshes the
 * shape buttons so that they show the new choice.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.ui.editor.brush.MaskShapeTool;

public class EllipseMaskClickListener implements View.OnClickListener {
    public final MaskBrushFragment owner;

    public EllipseMaskClickListener(MaskBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MaskBrushFragment.getEditor(owner).getShapeTool().setShapeType(MaskShapeTool.ShapeType.ELLIPSE);
        MaskBrushFragment.getEditorView(owner).invalidate();
        MaskBrushFragment.updateShapeTypeButtonsOf(owner);
    }
}
