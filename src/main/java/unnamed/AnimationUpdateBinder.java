/*
 * Adapts a ValueAnimator update listener to an AnimationUpdateHandler: on every animation frame it
 * passes the stored target view to the handler.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public class AnimationUpdateBinder implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationConfig animationConfig;
    public final AnimationUpdateHandler updateHandler;
    public final View targetView;

    public AnimationUpdateBinder(AnimationConfig animationConfig, AnimationUpdateHandler updateHandler, View targetView) {
        this.animationConfig = animationConfig;
        this.updateHandler = updateHandler;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator and its current value are not passed on, so the handler must read whatever
        // it needs from the view.
        updateHandler.onAnimationUpdate(targetView);
    }
}
