package unnamed;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands every touch event to each of its detectors in the order they were added (for example a
 * single-finger and a two-finger detector). Each detector decides on its own whether the event
 * belongs to its gesture.
 */
public class GestureDispatcher {

    /** A detector the dispatcher feeds; returns true when it used the event. */
    public interface TouchDetector {
        boolean onTouchEvent(MotionEvent event);
    }

    public final List<TouchDetector> detectors = new ArrayList<>();

    public void addDetector(TouchDetector detector) {
        detectors.add(detector);
    }

    public void clear() {
        detectors.clear();
    }

    /** Returns true when any detector used the event; every detector sees it either way. */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        for (TouchDetector detector : new ArrayList<>(detectors)) {
            handled |= detector.onTouchEvent(event);
        }
        return handled;
    }
}
