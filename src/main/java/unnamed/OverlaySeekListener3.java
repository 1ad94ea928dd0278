/*
 * Seek bar listener that sets the selected text overlay's line spacing and records the change in
 * the history. A drag starts by getting a property-change action for the selected overlay from the
 * history and hiding the guides. Each progress change applies the spacing and updates the label.
 * Releasing hands the overlay to that same action and shows the guides again.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public class OverlaySeekListener3 implements SeekBar.OnSeekBarChangeListener {

    public final TextToolsController owner;
    public final TextView label;
    public OverlayPropertyChangeAction pendingAction;

    public OverlaySeekListener3(TextToolsController owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        if (overlay != null) {
            // Progress is offset by 50: progress 30 gives -20 and 50 gives 0. fromUser is not
            // checked, so setProgress calls made in code also change the overlay.
            overlay.setLineSpacing(progress - 50);
            // The label reads the value back from the style after it is set.
            label.setText(String.valueOf(overlay.getStyle().getLineSpace()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        pendingAction = TextToolsController.getActivity(owner).getHistory().recordPropertyChange(TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(owner).hideGuides();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Uses the action created in onStartTrackingTouch, so a stop must follow a start.
        pendingAction.setNewOverlay(TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(owner).showGuides();
    }
}
