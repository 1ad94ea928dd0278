package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;

/**
 * 3D rotate panel, Z axis: the overlay's ordinary in-plane rotation, kept on its transform. The
 * progress is the angle shifted by 180.
 */
public class AxisZSeekListener extends TextOverlaySeekListener {
    public final TextView label;

    public AxisZSeekListener(TextToolsController controller, TextView label) {
        super(controller);
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (overlay != null && fromUser) {
            overlay.getTransform().rotateTo(progress - 180);
            overlay.notifyChanged();
            label.setText(overlay.getTransform().getRotationDegrees() + "\u00B0");
        }
    }
}
