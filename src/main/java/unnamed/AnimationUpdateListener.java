package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.next.atextxt.ui.editor.tools.FlipRotateEditorView;

/**
 * Applies each frame of a flip/rotate animation: the animated matrix becomes the view's transform
 * and the fit scale moves from its start to its end value, so a quarter turn shrinks or grows the
 * image to fit the view.
 */
public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FlipRotateEditorView view;
    public final float startFitScale;
    public final float endFitScale;

    public AnimationUpdateListener(FlipRotateEditorView view, float startFitScale, float endFitScale) {
        this.view = view;
        this.startFitScale = startFitScale;
        this.endFitScale = endFitScale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        view.transform.set((Matrix) animator.getAnimatedValue());
        view.scale = startFitScale + (endFitScale - startFitScale) * animator.getAnimatedFraction();
        view.invalidate();
    }
}
