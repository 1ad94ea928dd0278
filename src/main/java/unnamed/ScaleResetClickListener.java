package unnamed;

import android.view.View;

/**
 * A click rotates the editor view's image by one degree.
 */
public class ScaleResetClickListener implements View.OnClickListener {

    public final SquareFitFragment zoom;

    public ScaleResetClickListener(SquareFitFragment zoom) {
        this.zoom = zoom;
    }

    @Override
    public void onClick(View v) {
        SquareFitFragment.getEditorView(zoom).rotateBy(1f);
    }
}
