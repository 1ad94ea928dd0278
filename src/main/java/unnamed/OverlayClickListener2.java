package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;

public class OverlayClickListener2 implements View.OnClickListener {
    public final OverlayHost owner;

    public OverlayClickListener2(OverlayHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AbstractOverlay overlay = owner.activity.getEditor().getSelectedOverlay();
        // Acts only in the lens touch state. Saving before reset keeps the pre-reset values.
        if (overlay != null && overlay.getCurrentState() instanceof LensOverlayTouchHandler) {
            overlay.getEditState().save();
            ((LensOverlayTouchHandler) overlay.getCurrentState()).reset();
        }
    }
}
