/*
 * Listener for one change animation in RecyclerItemAnimator, tied to the ChangeInfo's new holder.
 * Start reports that the change began. End detaches this listener, resets the view's alpha and
 * translation, reports completion, drops the holder from changeAnimations and lets the animator
 * check whether all work is done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerItemAnimator owner;
    public final RecyclerItemAnimator.ChangeInfo holder;
    public final ViewPropertyAnimator animator;
    public final View view;

    public ViewAnimatorListener(RecyclerItemAnimator owner, RecyclerItemAnimator.ChangeInfo holder, ViewPropertyAnimator animator, View view) {
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detached first, so this listener does not fire again if the view's ViewPropertyAnimator
        // is reused for a later animation.
        animator.setListener(null);
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        owner.dispatchChangeCompleted(holder.newHolder, false);
        owner.changeAnimations.remove(holder.newHolder);
        // Runs last, after the removal from changeAnimations, so the check already counts this
        // animation as done.
        owner.dispatchFinishedIfDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.dispatchChangeStarted(holder.newHolder, false);
    }
}
