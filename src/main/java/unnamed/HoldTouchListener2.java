/*
 * Turns a press on a view into start and stop messages for the owner's handler. Pressing sends
 * pressMessage and hides the guides; releasing sends MSG_STOP and shows them again.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class HoldTouchListener2 implements View.OnTouchListener {
    public final ArrangeToolController owner;
    /** Message sent on press: 3 (up) unless a subclass passes another arrow's. */
    private final int pressMessage;

    public HoldTouchListener2(ArrangeToolController owner) {
        this(owner, ArrangeToolHandler.MSG_UP);
    }

    protected HoldTouchListener2(ArrangeToolController owner, int pressMessage) {
        this.owner = owner;
        this.pressMessage = pressMessage;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.handler.sendEmptyMessage(pressMessage);
                owner.hideGuides();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like release, so an interrupted gesture still sends MSG_STOP and
            // restores the guides.
            case MotionEvent.ACTION_CANCEL:
                owner.handler.sendEmptyMessage(ArrangeToolHandler.MSG_STOP);
                owner.showGuides();
                break;
            default:
                break;
        }
        // Returning true for every event keeps this view receiving the gesture, so the UP or
        // CANCEL after a DOWN reaches this listener.
        return true;
    }
}
