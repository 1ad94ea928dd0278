/*
 * When run, passes both fragments, the pop flag and the shared-element map to
 * SharedElementTransitions.notifySharedElementCallbacks with a final false.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentTransitionRunnable implements Runnable {

    public final Fragment from;
    public final Fragment to;
    public final boolean isPop;
    public final SharedElementMap transition;
    public final View sharedView;
    public final TransitionHelper sharedHelper;
    public final Rect sharedRect;

    public FragmentTransitionRunnable(Fragment from, Fragment to, boolean isPop,
                               SharedElementMap transition, View sharedView, TransitionHelper sharedHelper, Rect sharedRect) {
        this.from = from;
        this.to = to;
        this.isPop = isPop;
        this.transition = transition;
        this.sharedView = sharedView;
        this.sharedHelper = sharedHelper;
        this.sharedRect = sharedRect;
    }

    @Override
    public void run() {
        SharedElementTransitions.notifySharedElementCallbacks(from, to, isPop, transition, false);
        // Only with a shared view does it write that view's on-screen bounds into sharedRect in
        // place, so whoever holds the rect reads the result after this runs.
        if (sharedView != null) {
            sharedHelper.getBoundsOnScreen(sharedView, sharedRect);
        }
    }
}
