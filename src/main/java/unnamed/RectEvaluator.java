package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

/**
 * Interpolates each edge of a RectF on its own; a fraction of 0.5 between (0,0,100,100) and
 * (100,100,300,300) gives (50,50,200,200). Each call returns a new rect.
 */
public class RectEvaluator implements TypeEvaluator<RectF> {
    @Override
    public RectF evaluate(float fraction, RectF startValue, RectF endValue) {
        return new RectF(
                startValue.left + (endValue.left - startValue.left) * fraction,
                startValue.top + (endValue.top - startValue.top) * fraction,
                startValue.right + (endValue.right - startValue.right) * fraction,
                startValue.bottom + (endValue.bottom - startValue.bottom) * fraction);
    }
}
