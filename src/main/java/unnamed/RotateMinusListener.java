package unnamed;

import android.view.View;

/**
 * A click rotates the square-fit image by one degree back.
 */
public class RotateMinusListener implements View.OnClickListener {
    public final SquareFitFragment owner;

    public RotateMinusListener(SquareFitFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SquareFitFragment.getEditorView(owner).rotateBy(-1f);
    }
}
