package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Shape outline width. The bar is zero-based and the width one-based: progress 4 is width 5.
 */
public class StrokeWidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ToolPanelController owner;
    public final TextView label;
    public OverlayPropertyChangeAction action;

    public StrokeWidthSeekListener(ToolPanelController owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SvgOverlay overlay = ToolPanelController.getActivity(owner).getEditorState().getSelectedSvgOverlay();
        if (overlay != null && fromUser) {
            int width = progress + 1;
            overlay.setStrokeWidth(width);
            label.setText(String.valueOf(width));
        }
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
