package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Press and hold on the size-down button of the full-screen format editor: the size shrinks at
 * once and keeps shrinking until the button is released. One hold is one undo step.
 */
public class SizeDownTouchListener implements View.OnTouchListener {

    public final FormatFullscreenFragment fragment;
    public OverlayPropertyChangeAction action;

    public SizeDownTouchListener(FormatFullscreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                action = SizeUpTouchListener.beginChange(fragment);
                FormatFullscreenFragment.setSizeDownCount(fragment, 1);
                fragment.handler.removeMessages(FormatHandler.MSG_SIZE_DOWN);
                fragment.handler.sendEmptyMessage(FormatHandler.MSG_SIZE_DOWN);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                fragment.handler.removeMessages(FormatHandler.MSG_SIZE_DOWN);
                action = SizeUpTouchListener.endChange(fragment, action);
                return true;
            default:
                return true;
        }
    }
}
