package unnamed;

import android.animation.LayoutTransition;

// Reports a layout change as always in progress.
public final class AlwaysChangingLayoutTransition extends LayoutTransition {
    /**
     * Callers of isChangingLayout always get true, so the layout never reads as settled.
     */
    @Override
    public boolean isChangingLayout() {
        return true;
    }
}
