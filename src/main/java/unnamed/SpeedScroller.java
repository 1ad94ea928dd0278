/*
 * Smooth scroller that asks its SpeedScrollLinearLayoutManager for the scroll direction and takes
 * its speed from a value the manager supplies.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;

public class SpeedScroller extends LinearSmoothScroller {
    public final SpeedScrollLinearLayoutManager layoutManager;

    public SpeedScroller(SpeedScrollLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Divides the manager's getMillisecondsPerInch value by the screen's dots per inch to get
        // the time per pixel, so a larger value scrolls more slowly.
        return SpeedScrollLinearLayoutManager.getMillisecondsPerInch(layoutManager) /
                displayMetrics.densityDpi;
    }
}
