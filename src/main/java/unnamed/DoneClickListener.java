package unnamed;

import android.view.View;

/**
 * Done button of the square-fit screen (puts the rendered result in place of the background) and
 * of the mask brush screen (applies the edited mask to the text).
 */
public class DoneClickListener implements View.OnClickListener {
    public final SquareFitFragment squareFitFragment;
    public final MaskBrushFragment brushFragment;

    public DoneClickListener(SquareFitFragment squareFitFragment) {
        this.squareFitFragment = squareFitFragment;
        this.brushFragment = null;
    }

    public DoneClickListener(MaskBrushFragment brushFragment) {
        this.squareFitFragment = null;
        this.brushFragment = brushFragment;
    }

    @Override
    public void onClick(View v) {
        if (squareFitFragment != null) {
            SquareFitFragment.applyResult(squareFitFragment);
        } else if (brushFragment != null) {
            brushFragment.finishWithResult();
        }
    }
}
