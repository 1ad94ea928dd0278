package unnamed;

import android.view.View;

/**
 * A click moves the square-fit image up by the stored step in pixels.
 */
public class TranslateUpListener implements View.OnClickListener {
    public final SquareFitFragment owner;
    public final int step;

    public TranslateUpListener(SquareFitFragment owner, int step) {
        this.owner = owner;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        SquareFitFragment.getEditorView(owner).panBy(0.0F, -step);
    }
}
