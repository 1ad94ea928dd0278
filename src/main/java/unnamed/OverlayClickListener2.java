package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;

public class OverlayClickListener2 implements View.OnClickListener {
    public final ToolPanelController owner;

    public OverlayClickListener2(ToolPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AbstractOverlay overlay = owner.activity.getEditorState().getSelectedOverlay();
        // Acts only in the lens touch state. The handles are reset before the right edge is pulled out.
        if (overlay != null && overlay.getCurrentState() instanceof LensOverlayTouchHandler) {
            overlay.getEditState().resetHandles();
            ((LensOverlayTouchHandler) overlay.getCurrentState()).updateRightHandles();
        }
    }
}
