/*
 * Shows a tooltip when run: it prepares the layout, marks the tooltip as shown, requests a new
 * layout and a redraw, then posts a TooltipHideRunnable on the view to run after delayMillis.
 */
package unnamed;

import com.solsavex.common.ui.TooltipView;

public class TooltipShowRunnable implements Runnable {
    public final TooltipView tooltip;
    public final int delayMillis;

    public TooltipShowRunnable(TooltipView tooltipView, int delayMillis) {
        this.tooltip = tooltipView;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        TooltipView.prepareLayout(this.tooltip);
        TooltipView.markShown(this.tooltip);
        this.tooltip.requestLayout();
        this.tooltip.invalidate();
        this.tooltip.postDelayed(new TooltipHideRunnable(this), this.delayMillis);
    }
}
