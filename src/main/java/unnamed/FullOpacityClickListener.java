package unnamed;

import android.view.View;

public class FullOpacityClickListener implements View.OnClickListener {

    public final SquareFitFragment target;
    public FullOpacityClickListener(SquareFitFragment target) {
        this.target = target;
    }
    @Override
    public void onClick(View v) {

        // Every click sets the editor view to full opacity (1.0).
        SquareFitFragment.getEditorView(target).setOpacity(1.0F);
    }

}
