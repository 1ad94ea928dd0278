package unnamed;

import android.view.View;

/**
 * On click, moves the owner's editor image down by this listener's stored step.
 */
public class ZoomClickListener implements View.OnClickListener {
    public final SquareFitFragment owner;
    public final int position;

    public ZoomClickListener(SquareFitFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SquareFitFragment.getEditorView(owner).panBy(0.0F, this.position);
    }
}
