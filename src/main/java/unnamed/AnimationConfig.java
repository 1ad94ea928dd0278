package unnamed;

import android.animation.TimeInterpolator;

/**
 * Timing of an animation: duration in milliseconds and interpolator.
 */
public class AnimationConfig {

    public final long duration;
    public final TimeInterpolator interpolator;

    public AnimationConfig(long duration, TimeInterpolator interpolator) {
        this.duration = duration;
        this.interpolator = interpolator;
    }
}
