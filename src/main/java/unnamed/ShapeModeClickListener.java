package unnamed;

import android.view.View;

/**
 * Switches the mask editor to the shape tool and shows its current mode and shape.
 */
public class ShapeModeClickListener implements View.OnClickListener {
    public final MaskBrushFragment fragment;

    public ShapeModeClickListener(MaskBrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MaskBrushFragment.getEditor(this.fragment).setToolType(1, true);
        MaskBrushFragment.updateShapeToolButtonsOf(this.fragment);
        MaskBrushFragment.updateShapeTypeButtonsOf(this.fragment);
    }
}
