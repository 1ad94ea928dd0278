/*
 * Click handler for a tool panel button that acts on the editor's currently selected overlay.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.ui.editor.EditorActivity;

public class OverlayClickListener implements View.OnClickListener {
	public final ToolPanelController host;

	public OverlayClickListener(ToolPanelController controller) {
		host = controller;
	}

	/**
	 * Resets the selected overlay's perspective handles, then pulls the left edge handles out (preset 1).
	 */
	@Override
	public void onClick(View view) {
		EditorActivity activity = ToolPanelController.getActivity(host);
		AbstractOverlay overlay = activity.getEditorState().getSelectedOverlay();
		// Does nothing when no overlay is selected or the selected one has no edit state;
		// getEditState() is called anew for each step, and the reset always runs before
		// updateLeftHandles.
		if (overlay != null && overlay.getEditState() != null) {
			overlay.getEditState().resetHandles();
			overlay.getEditState().updateLeftHandles();
		}
	}
}
