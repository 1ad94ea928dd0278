/*
 * Resets the handles of the selected overlay when its current state is a lens touch handler,
 * wrapping the reset in a history action.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public class OverlayTapListener implements View.OnClickListener {

	public final TextToolsController owner;

    public OverlayTapListener(TextToolsController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		OverlayPropertyChangeAction action;
		AbstractOverlay currentLens;
		LensOverlayTouchHandler handler;

		currentLens = TextToolsController.getActivity(this.owner).getEditorState().getSelectedOverlay();
		// Does nothing unless an overlay is selected and its state is a LensOverlayTouchHandler.
		// The action is recorded before the reset and is given the overlay after updateHandles, so
		// undo returns the handles to where they were before the tap.
		if (currentLens != null && currentLens.getCurrentState() instanceof LensOverlayTouchHandler) {
			action = TextToolsController.getActivity(this.owner).getHistory().recordPropertyChange(currentLens);
			currentLens.getEditState().resetHandles();
			handler = (LensOverlayTouchHandler)currentLens.getCurrentState();
			updateHandles(handler);
			action.setNewOverlay(currentLens);
		}
	}

	/** Moves the preset's handles after the reset: the right edge here, another in subclasses. */
	protected void updateHandles(LensOverlayTouchHandler handler) {
		handler.updateRightHandles();
	}
}
