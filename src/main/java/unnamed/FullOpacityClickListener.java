package unnamed;

import android.view.View;

public class FullOpacityClickListener implements View.OnClickListener {

    public final SquareFitFragment target;
    public FullOpacityClickListener(SquareFitFragment target) {
        this.target = target;
    }
    @Override
    public void onClick(View v) {

        // Each click passes a fixed step of 1.0f to zoomBy on the fragment's editor view.
        SquareFitFragment.getEditorView(target).zoomBy(1.0F);
    }

}
