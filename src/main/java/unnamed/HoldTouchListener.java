/*
 * Touch handler for a press-and-hold button: a press sends pressMessage to the controller's touch
 * handler and turns on the shadow of the selected overlay, and a release or cancel sends MSG_STOP.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.next.atextxt.overlay.TextOverlay;

public class HoldTouchListener implements View.OnTouchListener{
    public final TextToolsController host;
    public final View view;
    /** Message sent on press: 11 (shadow up) unless a subclass passes another arrow's. */
    private final int pressMessage;

    /**
     * Uses MSG_SHADOW_UP; subclasses pick another message through the protected constructor.
     */
    public HoldTouchListener(TextToolsController textToolsController, View view) {
        this(textToolsController, view, TouchRepeatHandler.MSG_SHADOW_UP);
    }

    protected HoldTouchListener(TextToolsController textToolsController, View view, int pressMessage) {
        this.host = textToolsController;
        this.view = view;
        this.pressMessage = pressMessage;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                host.touchHandler.sendEmptyMessage(pressMessage);
                // With no overlay selected, the message is still sent, but no shadow is set and
                // the panel is not refreshed.
                TextOverlay overlay = TextToolsController.getActivity(host).getEditorState().getSelectedTextOverlay();
                if (overlay != null) {
                    overlay.setShadowFlag(true);
                    // updateShadowPanel receives the view stored in this listener, not the touched
                    // view passed to onTouch.
                    host.updateShadowPanel(overlay, this.view);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                host.touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_STOP);
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture, so
        // the UP or CANCEL that sends the stop message arrives; moves are ignored.
        return true;
    }
}
