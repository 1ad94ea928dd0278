package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;

/**
 * 3D rotate panel, Y axis. The progress is the angle shifted by 180; while 3D is on the overlay
 * ignores angles beyond 80 degrees either way, so the label shows the angle actually stored.
 */
public class AxisYSeekListener extends TextOverlaySeekListener {
    public final TextView label;

    public AxisYSeekListener(TextToolsController controller, TextView label) {
        super(controller);
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (overlay != null && fromUser) {
            overlay.setRotationY(progress - 180);
            label.setText(overlay.getStyle().getRotationY() + "\u00B0");
        }
    }
}
