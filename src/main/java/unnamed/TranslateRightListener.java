package unnamed;

import android.view.View;

/**
 * A click moves the square-fit image right by the stored step in pixels.
 */
public class TranslateRightListener implements View.OnClickListener {
    public final SquareFitFragment owner;
    public final int step;

    public TranslateRightListener(SquareFitFragment owner, int step) {
        this.owner = owner;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        SquareFitFragment.getEditorView(owner).panBy(step, 0.0F);
    }
}
