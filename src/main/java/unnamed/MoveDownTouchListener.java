package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Position panel down arrow: sends message 4 on press and 0 on release; the handles are hidden
 * while the finger is down.
 */
public class MoveDownTouchListener implements View.OnTouchListener {
    public final ArrangeToolController owner;

    public MoveDownTouchListener(ArrangeToolController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.handler.sendEmptyMessage(4);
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
