package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * 3D rotate panel, Z axis: the overlay's ordinary in-plane rotation, kept on its transform. The
 * progress is the angle shifted by 180.
 */
public class AxisZSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextToolsController controller;
    public final TextView label;

    public OverlayPropertyChangeAction pendingAction;

    public AxisZSeekListener(TextToolsController controller, TextView label) {
        this.controller = controller;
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
