package unnamed;

import android.view.View;

/**
 * Reset on the square-fit screen: animates the image back to its fitted place at zero rotation.
 */
public class ResetClickListener2 implements View.OnClickListener {
    public final SquareFitFragment owner;

    public ResetClickListener2(SquareFitFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SquareFitFragment.getEditorView(owner).fitImage(true);
    }
}
