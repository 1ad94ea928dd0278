/*
 * A CoordinatorLayout behavior that hides the floating action button while content scrolls forward
 * and shows it again when content scrolls back. It takes part in every vertical nested scroll,
 * then reacts to the sign of the vertical distance the scrolling child consumed.
 */
package com.solsavex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

@SuppressWarnings("unused")
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
	@SuppressWarnings("UnusedParameters")
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) { }

	@Override
	public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fab, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
		// Returning true for vertical scrolls opts in to the onNestedScroll calls that follow;
		// other axes are left to the superclass.
		return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, fab, directTargetChild, target, nestedScrollAxes);
	}

	@Override
	public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fab, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

		// A positive dyConsumed means scrolling toward later content; the visibility check keeps
		// an already hidden button from being hidden again.
		if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE)
			fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
				@Override
				public void onHidden(FloatingActionButton button) {
					super.onHidden(button);
					// INVISIBLE rather than GONE, so nested scroll callbacks keep arriving.
					button.setVisibility(View.INVISIBLE);
				}
			});
		else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE)
			fab.show();
	}
}
