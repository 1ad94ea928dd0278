package unnamed;

import com.solsavex.common.ui.TooltipView;

/**
 * Hides the tooltip that TooltipShowRunnable showed, once its time is up.
 */
public class TooltipHideRunnable implements Runnable {

    public final TooltipShowRunnable owner;

    public TooltipHideRunnable(TooltipShowRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TooltipView.markHidden(owner.tooltip);
    }
}
