/*
 * Drives the selected text overlay's X rotation from a seek bar and records each drag as one
 * history entry. Starting a drag captures the overlay in a property-change action and hides the
 * position guides. Each progress change sets the rotation and its label. Stopping gives the action
 * the overlay's new state and shows the guides again.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public class RotationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView angleText;
    public final TextToolsController host;
    /**
     * Set in onStartTrackingTouch and completed in onStopTrackingTouch. It stays null until the
     * first drag starts, and progress changes without a drag do not touch it.
     */
    public OverlayPropertyChangeAction pendingAction;

    public RotationSeekListener(TextToolsController host, TextView angleText) {
        this.host = host;
        this.angleText = angleText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(host).getEditorState().getSelectedTextOverlay();
        if (overlay != null) {
            // Progress is shifted by 180, so 0 is -180° and 360 is 180°. While 3D is on, the
            // overlay ignores angles beyond ±80, so the label shows the angle actually stored.
            overlay.setRotationX(progress - 180);
            angleText.setText(overlay.getStyle().getRotationX() + "°");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        pendingAction = TextToolsController.getActivity(host).getHistory()
                .recordPropertyChange(TextToolsController.getActivity(host).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(host).hideGuides();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        pendingAction.setNewOverlay(TextToolsController.getActivity(host).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(host).showGuides();
    }
}
