package unnamed;

import android.view.View;

/**
 * Called on every animation frame with the view being animated.
 */
public interface AnimationUpdateHandler {
    void onAnimationUpdate(View view);
}
