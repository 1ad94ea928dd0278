/*
 * Touch listener that hides the MaskBrushFragment's editor view and overlay while a single finger
 * is down. It shows them again when that finger lifts, when the gesture is cancelled, or as soon
 * as a second pointer appears.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class VisibilityTouchListener implements View.OnTouchListener {
	public final MaskBrushFragment host;

	public VisibilityTouchListener(MaskBrushFragment fragment) {
		host = fragment;
	}

	public final void show() {
		MaskBrushFragment.getEditorView(this.host).setVisibility(View.VISIBLE);
		if (MaskBrushFragment.getOverlay(this.host) != null) {
			MaskBrushFragment.getOverlay(this.host).setVisible(true);
		}
	}

	public final void hide() {
		MaskBrushFragment.getEditorView(this.host).setVisibility(View.INVISIBLE);
		if (MaskBrushFragment.getOverlay(this.host) != null) {
			MaskBrushFragment.getOverlay(this.host).setVisible(false);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Checked before the action switch, so any event with two or more pointers, whatever its
		// action, restores visibility.
		if (event.getPointerCount() > 1) {
			show();
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				hide();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				show();
				break;
		}
		// Returning false leaves every event for the view's own handling; this listener only
		// toggles visibility.
		return false;
	}
}
