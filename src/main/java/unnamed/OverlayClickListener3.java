package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;

public class OverlayClickListener3 implements View.OnClickListener {
    public final ToolPanelController host;

    public OverlayClickListener3(ToolPanelController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless an overlay is selected and its current state is a
        // LensOverlayTouchHandler. The handles are reset before the bottom ones are moved.
        AbstractOverlay selectedOv = ToolPanelController.getActivity(host).getEditorState().getSelectedOverlay();
        if (selectedOv != null) {
            if (selectedOv.getCurrentState() instanceof LensOverlayTouchHandler) {
                selectedOv.getEditState().resetHandles();
                ((LensOverlayTouchHandler) selectedOv.getCurrentState()).updateBottomHandles();
            }
        }
    }
}
