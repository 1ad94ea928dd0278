/*
 * Gives each view in a transition a start delay based on its distance from the epicenter. The
 * distance is divided by the scene root's diagonal, multiplied by the transition duration and
 * divided by speed. Views that were visible at the start get negative delays, and all others get
 * positive ones.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

public class RadialPropagation extends VisibilityBasedPropagation {

    /**
     * Divisor applied to every delay; a larger value shortens them all.
     */
    public float speed = 3;

    @Override
    public long a(ViewGroup sceneRoot, Transition transition, TransitionViewState startValues,
                  TransitionViewState endValues) {
        if (startValues == null && endValues == null) {
            return 0;
        }
        // Starts with the start state and a negative sign, then switches to the end state and a
        // positive sign when endValues exists and the view was not visible at the start.
        int directionMultiplier = -1;
        TransitionViewState values = startValues;
        if (endValues != null
                && getViewVisibility(startValues) != View.VISIBLE) {
            values = endValues;
            directionMultiplier = 1;
        }
        // The two values read here are used as the view's center x and y in the distance below.
        int viewCenterX = getStartVisibility(values);
        int viewCenterY = getEndVisibility(values);

        Rect epicenter = transition.getEpicenter();
        int epicenterX;
        int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            // Without an epicenter, the scene root's center on screen is used, translation
            // included; width / 2 and height / 2 are integer divisions.
            int[] loc = new int[2];
            sceneRoot.getLocationOnScreen(loc);
            epicenterX = Math.round(loc[0] + (sceneRoot.getWidth() / 2) + sceneRoot.getTranslationX());
            epicenterY = Math.round(loc[1] + (sceneRoot.getHeight() / 2) + sceneRoot.getTranslationY());
        }

        float distance = distance(viewCenterX, viewCenterY, epicenterX, epicenterY);

        // calculate the maximum distance we may travel
        float maxDistance = distance(0, 0, sceneRoot.getWidth(), sceneRoot.getHeight());

        // Example: a 300x400 root gives maxDistance 500, so a view 250 px from the epicenter gets
        // a fraction of 0.5.
        float distanceFraction = distance/maxDistance;

        // A negative duration is treated as unset, and 300 ms is used instead.
        long duration = transition.c();
        if (duration < 0) {
            duration = 300;
        }

        // With duration 300, speed 3 and fraction 0.5, the delay is 300 / 3 × 0.5 = 50, or -50 for
        // a view that was visible at the start.
        return Math.round(duration * directionMultiplier / speed * distanceFraction);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float x2dist = (x2 - x1);
        float y2dist = (y2 - y1);
        return (float) Math.sqrt((x2dist * x2dist) + (y2dist * y2dist));
    }
}
