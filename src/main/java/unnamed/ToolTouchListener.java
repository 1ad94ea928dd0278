package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Reports a long press to a mask tool: one finger held still for the system long-press time.
 * Moving past a small slop, lifting, cancelling or a second finger call it off. It never claims
 * the event, so the tool's own detector still sees the gesture.
 */
public class ToolTouchListener implements GestureDispatcher.TouchDetector {
    /** Movement in pixels a still finger may make. */
    public static final float SLOP = 20f;

    public final MaskTool tool;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public float downX;
    public float downY;
    public final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            tool.onLongPress(downX, downY);
        }
    };

    public ToolTouchListener(MaskTool tool) {
        this.tool = tool;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (dx * dx + dy * dy > SLOP * SLOP) {
                    handler.removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                break;
            default:
                break;
        }
        return false;
    }
}
