package unnamed;

import android.view.View;

public class ScrollClickListener implements View.OnClickListener {
    public final SquareFitFragment owner;
    public final int offset;

    public ScrollClickListener(SquareFitFragment owner, int offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        // Moves the image left by the offset. The vertical move is always zero.
        SquareFitFragment.getEditorView(owner).panBy(-offset, 0.0F);
    }
}
