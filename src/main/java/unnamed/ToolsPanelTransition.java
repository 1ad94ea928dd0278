/*
 * Toggles a tools panel with an animated layout change: fade-out, bounds change and fade-in run
 * together for 200 ms across the root, and showing the panel hides a second view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.next.atextxt.R;

public class ToolsPanelTransition {
    public Transition fadeOut = new Fade(Fade.OUT);
    public Transition fadeIn = new Fade(Fade.IN);
    public Transition changeBounds = new ChangeBounds();

    public void toggle(ViewGroup root, View target, View inverseTarget) {
        // A null target returns before any transition starts.
        if (target == null) return;
        final ViewGroup parent = (ViewGroup) target.getParent();
        TransitionSet transition = new TransitionSet();
        transition.setOrdering(TransitionSet.ORDERING_TOGETHER)
                .addTransition(fadeOut)
                .addTransition(changeBounds)
                .addTransition(fadeIn);
        transition.setDuration(200L);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        transition.excludeTarget(R.id.text_tools_recycler, true);
        // This must run before the visibility changes below, so the framework records the layout
        // before them and animates to the layout after; the text_tools_recycler view is excluded
        // and is not animated.
        TransitionManager.beginDelayedTransition(root, transition);

        if (target.getVisibility() == View.VISIBLE) {
            target.setVisibility(View.GONE);
        } else {
            // On show, inverseTarget is hidden inside the same transition; on hide, it is left as
            // it is.
            if (inverseTarget != null) {
                inverseTarget.setVisibility(View.GONE);
            }

            target.setVisibility(View.VISIBLE);
        }
    }
}
