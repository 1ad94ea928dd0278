package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tools-panel demo: each new animated position is scrolled to the middle of the list and selected
 * there, so the tools light up one after the other.
 */
public class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RecyclerView recycler;
    /** The last offset from the left border the centred item was put at. */
    public final float[] borderClampValue;
    /** The position centred last; -1 before the first update. */
    public final int[] lastCenteredPosition;
    /** The smallest offset from the left border, so the first tool keeps a gap. */
    public final int minOffset;

    public PulseUpdateListener(RecyclerView recycler, float[] borderClampValue,
                               int[] lastCenteredPosition, int minOffset) {
        this.recycler = recycler;
        this.borderClampValue = borderClampValue;
        this.lastCenteredPosition = lastCenteredPosition;
        this.minOffset = minOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int position = (Integer) animation.getAnimatedValue();
        if (position == lastCenteredPosition[0]) {
            return;
        }
        lastCenteredPosition[0] = position;

        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        View item = layoutManager != null ? layoutManager.findViewByPosition(position) : null;
        int itemWidth = item != null ? item.getWidth() : 0;
        borderClampValue[0] = Math.max(minOffset, (recycler.getWidth() - itemWidth) / 2f);
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, (int) borderClampValue[0]);
        }
        if (recycler.getAdapter() instanceof BaseColorAdapter) {
            ((BaseColorAdapter<?, ?>) recycler.getAdapter()).selectPosition(position);
        }
    }
}
