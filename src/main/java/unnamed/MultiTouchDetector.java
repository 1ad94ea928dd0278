/*
 * Follows two pointer ids through a MotionEvent stream and reports start, move and end of a
 * two-finger gesture to a MultiTouchListener. ACTION_DOWN records the first pointer, the next
 * ACTION_POINTER_DOWN picks the second one and activates the detector, and ACTION_MOVE reports
 * positions only while both tracked ids are present. Lifting either tracked finger, or ACTION_UP
 * or ACTION_CANCEL, ends the gesture. The four coordinate fields keep the last positions read, so
 * the end callback reports the last frame in which both fingers were found.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Reports two-finger gestures with the positions of the first two fingers down. The gesture ends
 * when one of those two lifts, or the whole gesture is cancelled.
 */
public class MultiTouchDetector implements GestureDispatcher.TouchDetector {

    public final MultiTouchListener listener;
    public boolean active;
    /**
     * A value of -1 means no pointer is tracked; real pointer ids are never negative, so
     * findPointerIndex(-1) returns -1.
     */
    public int firstId = -1;
    public int secondId = -1;
    public float firstX;
    public float firstY;
    public float secondX;
    public float secondY;

    public MultiTouchDetector(MultiTouchListener listener) {
        this.listener = listener;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // At ACTION_DOWN only one pointer exists, so index 0 is the finger that started
                // the gesture.
                firstId = event.getPointerId(0);
                secondId = -1;
                active = false;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A third or later finger is ignored while two are tracked, but the event is still
                // reported as handled.
                if (active) {
                    return true;
                }
                int firstIndex = event.findPointerIndex(firstId);
                if (firstIndex < 0) {
                    // the original first finger is gone; use the oldest finger still down
                    firstIndex = event.getActionIndex() == 0 ? 1 : 0;
                    firstId = event.getPointerId(firstIndex);
                }
                int secondIndex = event.getActionIndex();
                // Keeps a finger from being paired with itself.
                if (secondIndex == firstIndex) {
                    return false;
                }
                secondId = event.getPointerId(secondIndex);
                readPoints(event, firstIndex, secondIndex);
                active = true;
                listener.onMultiTouchStart(firstX, firstY, secondX, secondY);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!active) {
                    return false;
                }
                int firstIndex = event.findPointerIndex(firstId);
                int secondIndex = event.findPointerIndex(secondId);
                // If a tracked pointer is missing from this event, nothing is reported and the
                // stored positions stay as they were.
                if (firstIndex < 0 || secondIndex < 0) {
                    return false;
                }
                readPoints(event, firstIndex, secondIndex);
                listener.onMultiTouchMove(firstX, firstY, secondX, secondY);
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                if (!active) {
                    return false;
                }
                int liftedId = event.getPointerId(event.getActionIndex());
                if (liftedId == firstId || liftedId == secondId) {
                    int firstIndex = event.findPointerIndex(firstId);
                    int secondIndex = event.findPointerIndex(secondId);
                    // The lifting pointer is still included in a POINTER_UP event, so both
                    // positions can be read one last time.
                    if (firstIndex >= 0 && secondIndex >= 0) {
                        readPoints(event, firstIndex, secondIndex);
                    }
                    active = false;
                    // the remaining finger does not restart a single-finger gesture
                    firstId = -1;
                    secondId = -1;
                    listener.onMultiTouchEnd(firstX, firstY, secondX, secondY);
                }
                // Returns true while active even when an untracked finger lifts.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The ids are cleared on every UP or CANCEL. The end callback fires only if the
                // gesture was still active, for example on a cancel, because a POINTER_UP normally
                // ends the gesture before the final UP arrives.
                firstId = -1;
                secondId = -1;
                if (active) {
                    active = false;
                    listener.onMultiTouchEnd(firstX, firstY, secondX, secondY);
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    private void readPoints(MotionEvent event, int firstIndex, int secondIndex) {
        firstX = event.getX(firstIndex);
        firstY = event.getY(firstIndex);
        secondX = event.getX(secondIndex);
        secondY = event.getY(secondIndex);
    }

    public interface MultiTouchListener {
        void onMultiTouchStart(float x1, float y1, float x2, float y2);

        void onMultiTouchMove(float x1, float y1, float x2, float y2);

        void onMultiTouchEnd(float x1, float y1, float x2, float y2);
    }
}
