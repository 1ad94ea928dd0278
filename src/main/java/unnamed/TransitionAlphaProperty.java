/*
 * Reads and writes a view's transition alpha, falling back to plain alpha when the platform lacks
 * the transition-alpha methods. The first NoSuchMethodError clears a static flag, so later calls
 * from every instance go straight to getAlpha or setAlpha.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class TransitionAlphaProperty extends ViewAlphaBase {

    /**
     * Static, so one failed lookup switches every instance to the plain-alpha path.
     */
    public static boolean transitionAlphaSupported = true;

    @Override
    @SuppressLint("NewApi")
    public float getTransitionAlpha(View object) {
        if (transitionAlphaSupported) {
            try {
                return object.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                transitionAlphaSupported = false;
            }
        }
        return object.getAlpha();
    }

    @Override
    @SuppressLint("NewApi")
    public void setTransitionAlpha(View object, float value) {
        if (transitionAlphaSupported) {
            try {
                object.setTransitionAlpha(value);
                // The early return stops a successful transition-alpha write from also setting
                // plain alpha.
                return;
            } catch (NoSuchMethodError e) {
                transitionAlphaSupported = false;
            }
        }
        object.setAlpha(value);
    }

    /**
     * Both non-transition-alpha hooks are empty, so nothing is saved or restored here.
     */
    @Override
    public void saveNonTransitionAlpha(View object) {}

    @Override
    public void clearNonTransitionAlpha(View object) {}

}
