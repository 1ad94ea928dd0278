/*
 * Connects a seekbar to the selected text overlay's horizontal texture scale, with undo history.
 * Touch start records the overlay in the history and hides the position guides. User-driven
 * changes update the scale, the percent label and the texture toggle. Touch end gives the recorded
 * action the overlay's new state and shows the guides again. pendingAction carries state between
 * these calls, so onStartTrackingTouch must run before onStopTrackingTouch.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/** handles opacity seekbar changes. */
public class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextToolsController controller;
    public final TextView percentLabel;
    public final View indicatorView;
    public final SwitchCompat toggleSwitch;

    public OverlayPropertyChangeAction pendingAction;

    public OpacitySeekBarListener(TextToolsController controller, TextView percentLabel,
            View indicatorView, SwitchCompat toggleSwitch) {
        this.controller = controller;
        this.percentLabel = percentLabel;
        this.indicatorView = indicatorView;
        this.toggleSwitch = toggleSwitch;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if(overlay == null) {
            return;
        }

        // Changes that do not come from the user leave the overlay, the label and the toggle
        // untouched.
        if(fromUser) {
            if(progress == 0) {
                // never go below 1 %
                progress = 1;
            }

            // Example: progress 50 gives a scale of 0.5 and the label "50%". Progress 0 is first
            // raised to 1, giving 0.01 and "1%".
            overlay.setTextureScaleX(progress / 100.0f);
            percentLabel.setText(progress + "%");
            TextToolsController.accessUpdateTextureToggle(
                    controller, overlay, indicatorView, toggleSwitch);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        pendingAction = TextToolsController.getActivity(controller).getHistory().recordPropertyChange(
                TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(controller).hideGuides();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        pendingAction.setNewOverlay(TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(controller).showGuides();
    }
}
