/*
 * Drives the selected SVG overlay's fill stroke width from a seek bar and makes each drag a single
 * undoable change. onStartTrackingTouch records the overlay's state and hides guides,
 * onProgressChanged applies widths, and onStopTrackingTouch completes the recorded action and
 * shows guides again.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ToolPanelController owner;
    public final TextView label;
    public OverlayPropertyChangeAction action;

    public OpacitySeekListener(ToolPanelController owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SvgOverlay overlay = ToolPanelController.getActivity(owner).getEditorState().getSelectedSvgOverlay();
        // Only user drags change the overlay, and nothing changes when no SVG overlay is selected.
        if (overlay != null && fromUser) {
            // Seek progress starts at 0 while the width starts at 1, so progress 0 sets width 1
            // and the label shows "1".
            progress++;
            overlay.setFillStrokeWidth(progress);
            label.setText(String.valueOf(progress));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        action = ToolPanelController.getActivity(owner).getHistory().recordPropertyChange(
                ToolPanelController.getActivity(owner).getEditorState().getSelectedSvgOverlay());
        ToolPanelController.getArrangeTools(owner).hideGuides();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SvgOverlay overlay = ToolPanelController.getActivity(owner).getEditorState().getSelectedSvgOverlay();
        // Uses the action recorded in onStartTrackingTouch, so the stored pre-drag state and this
        // final state form one history entry.
        action.setNewOverlay(overlay);
        ToolPanelController.getArrangeTools(owner).showGuides();
    }
}
