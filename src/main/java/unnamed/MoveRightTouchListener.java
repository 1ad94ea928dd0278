package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Position panel right arrow: sends message 2 on press and 0 on release; the handles are hidden
 * while the finger is down.
 */
public class MoveRightTouchListener implements View.OnTouchListener {
    public final ArrangeToolController owner;

    public MoveRightTouchListener(ArrangeToolController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.handler.sendEmptyMessage(2);
                owner.hideGuides();
                break;
            case MotionEvent.ACTION_UP:
                owner.handler.sendEmptyMessage(0);
                owner.showGuides();
                break;
            default:
                break;
        }
        return true;
    }
}
