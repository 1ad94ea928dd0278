package unnamed;

import android.view.View;

/**
 * Cancel button of the square-fit screen (closes it, background unchanged) and of the mask brush
 * screen (asks first when there are edits, then discards them).
 */
public class CancelClickListener implements View.OnClickListener {
    public final SquareFitFragment squareFitFragment;
    public final MaskBrushFragment brushFragment;

    public CancelClickListener(SquareFitFragment squareFitFragment) {
        this.squareFitFragment = squareFitFragment;
        this.brushFragment = null;
    }

    public CancelClickListener(MaskBrushFragment brushFragment) {
        this.squareFitFragment = null;
        this.brushFragment = brushFragment;
    }

    @Override
    public void onClick(View v) {
        if (squareFitFragment != null) {
            SquareFitFragment.cancel(squareFitFragment);
        } else if (brushFragment != null) {
            brushFragment.postToEditor(null);
        }
    }
}
