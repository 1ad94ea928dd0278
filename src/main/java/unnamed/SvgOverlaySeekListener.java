package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Shape panel slider: a whole drag is one history step, and the handles are hidden while
 * dragging. Subclasses apply the progress.
 */
public abstract class SvgOverlaySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ToolPanelController owner;
    public final TextView label;
    public OverlayPropertyChangeAction action;

    protected SvgOverlaySeekListener(ToolPanelController owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // One drag is one undo step; the handles are hidden while dragging.
        action = ToolPanelController.getActivity(owner).getHistory().recordPropertyChange(
                ToolPanelController.getActivity(owner).getEditorState().getSelectedSvgOverlay());
        ToolPanelController.getArrangeTools(owner).hideGuides();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (action != null) {
            action.setNewOverlay(ToolPanelController.getActivity(owner).getEditorState().getSelectedSvgOverlay());
            action = null;
        }
        ToolPanelController.getArrangeTools(owner).showGuides();
    }
}
