package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;

public class OverlayClickListener3 implements View.OnClickListener {
    public final OverlayHost host;

    public OverlayClickListener3(OverlayHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless an overlay is selected and its current state is a
        // LensOverlayTouchHandler. The edit state is refreshed before the handles are updated.
        AbstractOverlay selectedOv = host.owner.getOverlayManager().getSelectedOverlay();
        if (selectedOv != null) {
            if (selectedOv.getCurrentState() instanceof LensOverlayTouchHandler) {
                selectedOv.getEditState().refresh();
                ((LensOverlayTouchHandler) selectedOv.getCurrentState()).updateBottomHandles();
            }
        }
    }
}
