/*
 * Touch listener on an arrange tool control. When a press starts, it sends MSG_LEFT to the
 * ArrangeToolController's handler and hides the guides. When the press ends or is cancelled, it
 * sends MSG_STOP and shows the guides.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class PressTouchListener implements View.OnTouchListener {
	public final ArrangeToolController host;

	public PressTouchListener(ArrangeToolController controller) {
		host = controller;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// getAction() is compared without masking, so pointer events of a second finger fall to
		// default.
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				host.handler.sendEmptyMessage(ArrangeToolHandler.MSG_LEFT);
				host.hideGuides();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				host.handler.sendEmptyMessage(ArrangeToolHandler.MSG_STOP);
				host.showGuides();
				break;
			default:
				break;
		}
		// Returning true consumes every event, so this view keeps receiving the UP or CANCEL that
		// sends MSG_STOP.
		return true;
	}
}
