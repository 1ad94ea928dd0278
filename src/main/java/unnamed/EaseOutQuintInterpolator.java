package unnamed;

import android.view.animation.Interpolator;

/**
 * Quintic ease-out interpolation: fast at the start, slowing down towards the end.
 */
public final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // Computes (t - 1)^5 + 1. It maps 0 to 0 and 1 to 1, and 0.5 gives 0.96875.
        return ((1.0f) * ((input = (input / 1.0f) - 1) * input * input * input * input + 1));
    }
}
