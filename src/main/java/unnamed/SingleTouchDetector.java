/*
 * Turns raw MotionEvents into single-finger callbacks on a SingleTouchListener, following only the
 * pointer that went down first. A down resets the state and starts tracking. Moves stay silent
 * until the finger passes the slop, and after that every move is reported. A second finger, an up
 * or a cancel ends tracking, and later events return false until the next down. The slop comes
 * only from setTouchSlop; at the default 0 the first move already counts.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Reports one-finger gestures: down, move (only once the finger has travelled past the touch
 * slop), up and cancel. A second finger cancels the gesture; it restarts on the next down.
 */
public class SingleTouchDetector implements GestureDispatcher.TouchDetector {

    public final SingleTouchListener listener;
    public float touchSlop;
    public boolean tracking;
    public boolean moving;
    /**
     * -1 until the first down; after that it holds the tracked pointer's id, which is looked up
     * again on every event because its index can shift once other fingers join.
     */
    public int pointerId = -1;
    public float downX;
    public float downY;

    public SingleTouchDetector(SingleTouchListener listener) {
        this.listener = listener;
    }

    public void setTouchSlop(float touchSlop) {
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = event.getPointerId(0);
                downX = event.getX(0);
                downY = event.getY(0);
                tracking = true;
                moving = false;
                listener.onTouchDown(downX, downY);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // a second finger turns the gesture into a multi-touch one
                if (tracking) {
                    // findPointerIndex returns -1 when the id is absent, and Math.max then falls
                    // back to index 0, so the cancel still gets coordinates.
                    int index = Math.max(0, event.findPointerIndex(pointerId));
                    tracking = false;
                    moving = false;
                    listener.onTouchCancel(event.getX(index), event.getY(index));
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!tracking) {
                    return false;
                }
                int index = event.findPointerIndex(pointerId);
                if (index < 0) {
                    return false;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!moving) {
                    float dx = x - downX;
                    float dy = y - downY;
                    // Comparing squared distances avoids a square root. With slop 8, a move of dx
                    // 5 and dy 6 gives 61 < 64, so the move is swallowed but still consumed.
                    if (dx * dx + dy * dy < touchSlop * touchSlop) {
                        return true;
                    }
                    // Stays true until the gesture ends, so later moves that come back inside the
                    // slop are still reported.
                    moving = true;
                }
                listener.onTouchMove(x, y);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!tracking) {
                    return false;
                }
                int index = Math.max(0, event.findPointerIndex(pointerId));
                tracking = false;
                moving = false;
                listener.onTouchUp(event.getX(index), event.getY(index));
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (!tracking) {
                    return false;
                }
                int index = Math.max(0, event.findPointerIndex(pointerId));
                tracking = false;
                moving = false;
                listener.onTouchCancel(event.getX(index), event.getY(index));
                return true;
            }
            default:
                return false;
        }
    }

    public interface SingleTouchListener {
        void onTouchDown(float x, float y);

        void onTouchMove(float x, float y);

        void onTouchUp(float x, float y);

        void onTouchCancel(float x, float y);
    }
}
