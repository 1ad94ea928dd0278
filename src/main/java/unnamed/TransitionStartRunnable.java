/*
 * Mutates the caller's transitionViews and sharedViews lists in place, so the caller sees the
 * captured views and the reduced shared list once run returns.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Updates the targets of the given transitions with the target view and collects the
 * transitioning views of the fragment.
 */
public final class TransitionStartRunnable implements Runnable
{
	public final Object exitTransition;
	public final TransitionSupport transitionImpl;
	public final View targetView;
	public final Fragment fragment;
	public final ArrayList enteringViews;
	public final ArrayList transitionViews;
	public final ArrayList sharedViews;
	public final Object sharedTransition;

	public TransitionStartRunnable(Object exitTransition, TransitionSupport transitionImpl, View targetView,
			Fragment fragment, ArrayList enteringViews, ArrayList transitionViews, ArrayList sharedViews,
			Object sharedTransition)
	{
		this.exitTransition = exitTransition;
		this.transitionImpl = transitionImpl;
		this.targetView = targetView;
		this.fragment = fragment;
		this.enteringViews = enteringViews;
		this.transitionViews = transitionViews;
		this.sharedViews = sharedViews;
		this.sharedTransition = sharedTransition;
	}

	@Override
	public void run()
	{
		if (exitTransition != null)
		{
			// The target view is removed from the exit transition before views are captured, and
			// the captured views are appended to whatever transitionViews already held.
			transitionImpl.removeTarget(exitTransition, targetView);


			ArrayList<View> transitioningViews =
				FragmentTransitionUtils.captureTransitioningViews(transitionImpl,
					exitTransition, fragment, enteringViews, targetView);
			transitionViews.addAll(transitioningViews);
		}
		if (sharedViews != null)
		{
			if (sharedTransition != null)
			{
				ArrayList<View> tempTransitioningViews = new ArrayList<View>();
				tempTransitioningViews.add(targetView);
				// replaceTargets receives the old shared views before the list is cleared;
				// clearing first would hand it an empty list. Afterwards sharedViews holds only
				// targetView, even when sharedTransition is null.
				transitionImpl.replaceTargets(sharedTransition, sharedViews, tempTransitioningViews);
			}
			sharedViews.clear();
			sharedViews.add(targetView);
		}
	}

}
