/*
 * On click, acts only when the selected overlay is in a LensOverlayTouchHandler state. It resets
 * that overlay's edit-state handles, then has the handler update its top handles. Any other
 * overlay, or no selection, is left alone.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;

public class OverlayClickListener4 implements View.OnClickListener {
    public final ToolPanelController owner;

    public OverlayClickListener4(ToolPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AbstractOverlay overlay = ToolPanelController.getActivity(owner).getEditorState().getSelectedOverlay();
        if (overlay != null && overlay.getCurrentState() instanceof LensOverlayTouchHandler) {
            overlay.getEditState().resetHandles();
            ((LensOverlayTouchHandler) overlay.getCurrentState()).updateTopHandles();
        }
    }
}
