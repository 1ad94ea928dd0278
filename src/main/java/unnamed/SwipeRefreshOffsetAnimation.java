/*
 * Each frame computes the desired absolute top and passes its difference from w's current top to
 * setTargetOffsetTopAndBottom, so the shift is relative.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Moves the refresh indicator from its start offset towards its end offset while
 * shrinking the progress arrow.
 */
public class SwipeRefreshOffsetAnimation extends Animation {

    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshOffsetAnimation(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        int targetTop;
        int endTarget;
        // When L is false the end point is pulled in by the magnitude of A, so B = 200 and A = -40
        // give 160.
        if (!refreshLayout.L) {
            endTarget = refreshLayout.B - Math.abs(refreshLayout.A);
        } else {
            endTarget = refreshLayout.B;
        }
        // With y = 0, an end point of 160 and time 0.5, the desired top is 80, minus w's top.
        targetTop = (refreshLayout.y + (int) ((endTarget - refreshLayout.y) * interpolatedTime)) - refreshLayout.w.getTop();
        refreshLayout.setTargetOffsetTopAndBottom(targetTop);
        // The value passed to D.a falls from 1 to 0 over the animation.
        refreshLayout.D.a(1.0f - interpolatedTime);
    }
}
