package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Shape perspective panel reset: the shape goes back to its initial size, position and rotation
 * without distortion, as one undo step.
 */
public class ResetTransformClickListener implements View.OnClickListener {
    public final ToolPanelController owner;

    public ResetTransformClickListener(ToolPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AbstractOverlay overlay = ToolPanelController.getActivity(owner).getEditorState().getSelectedOverlay();
        if (overlay != null && overlay.getEditState() != null) {
            OverlayPropertyChangeAction action = ToolPanelController.getActivity(owner).getHistory().recordPropertyChange(overlay);
            overlay.getEditState().resetToInitialSize();
            action.setNewOverlay(overlay);
        }
    }
}
