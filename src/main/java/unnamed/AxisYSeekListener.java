package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * 3D rotate panel, Y axis. The progress is the angle shifted by 180; while 3D is on the overlay
 * ignores angles beyond 80 degrees either way, so the label shows the angle actually stored.
 */
public class AxisYSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextToolsController controller;
    public final TextView label;

    public OverlayPropertyChangeAction pendingAction;

    public AxisYSeekListener(TextToolsController controller, TextView label) {
        this.controller = controller;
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

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The whole drag becomes one history step: opened here, closed in onStopTrackingTouch.
        pendingAction = TextToolsController.getActivity(controller).getHistory().recordPropertyChange(
                TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(controller).hideGuides();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (pendingAction != null) {
            pendingAction.setNewOverlay(TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay());
            pendingAction = null;
        }
        TextToolsController.getPositionHelper(controller).showGuides();
    }
}
