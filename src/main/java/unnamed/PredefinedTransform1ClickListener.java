package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Perspective panel preset 1: resets the four corner handles, then pulls the left edge handles outward, as one undo step.
 * Acts only while the selected overlay is in its perspective (lens) touch state.
 */
public class PredefinedTransform1ClickListener implements View.OnClickListener {
    public final TextToolsController owner;

    public PredefinedTransform1ClickListener(TextToolsController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AbstractOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedOverlay();
        if (overlay != null && overlay.getCurrentState() instanceof LensOverlayTouchHandler) {
            OverlayPropertyChangeAction action = TextToolsController.getActivity(owner).getHistory().recordPropertyChange(overlay);
            overlay.getEditState().resetHandles();
            ((LensOverlayTouchHandler) overlay.getCurrentState()).updateLeftHandles();
            action.setNewOverlay(overlay);
        }
    }
}
