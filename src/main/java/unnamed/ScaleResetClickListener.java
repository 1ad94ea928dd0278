package unnamed;

import android.view.View;

/**
 * A click resets the editor view to scale 1.
 */
public class ScaleResetClickListener implements View.OnClickListener {

    public final SquareFitFragment zoom;

    public ScaleResetClickListener(SquareFitFragment zoom) {
        this.zoom = zoom;
    }

    @Override
    public void onClick(View v) {
        SquareFitFragment.getEditorView(zoom).setScale(1f);
    }
}
