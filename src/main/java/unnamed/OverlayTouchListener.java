/*
 * Handles presses on the shadow control. Touch down sends the handler's shadow-down message, sets
 * the shadow flag on the selected text overlay and refreshes the shadow panel. Up or cancel sends
 * the stop message.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.next.atextxt.overlay.TextOverlay;

public class OverlayTouchListener implements View.OnTouchListener {

    public final TextToolsController controller;
    public final View view;

    public OverlayTouchListener(TextToolsController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    /**
     * Consumes every event. Down sends message 12 and turns the selected overlay's shadow on; up and
     * cancel send 0; other actions send nothing.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                controller.touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_SHADOW_DOWN);
                // The overlay is looked up on every press, so a selection change between presses
                // is picked up. With nothing selected, only the message is sent.
                TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
                if (overlay != null) {
                    overlay.setShadowFlag(true);
                    // The panel is refreshed for the view captured at construction, not the
                    // touched view passed to onTouch.
                    controller.updateShadowPanel(overlay, this.view);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                controller.touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_STOP);
                break;
        }
        // Returning true on the down event keeps the gesture with this view, so the matching up or
        // cancel arrives here and stops the handler.
        return true;
    }
}
