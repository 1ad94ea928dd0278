package unnamed;

import android.view.View;

/**
 * On click, zooms the owner's editor view to this listener's stored position.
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
        SquareFitFragment.getEditorView(owner).zoomTo(0.0F, this.position);
    }
}
