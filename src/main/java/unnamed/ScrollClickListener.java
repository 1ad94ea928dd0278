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
        // Scrolls horizontally by the negated offset. The vertical scroll is always zero.
        SquareFitFragment.getEditorView(owner).scrollBy(-offset, 0.0F);
    }
}
