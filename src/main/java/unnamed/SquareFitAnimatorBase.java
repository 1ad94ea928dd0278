package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * Base of the square-fit animator listeners: every callback does nothing unless overridden.
 */
public abstract class SquareFitAnimatorBase extends AnimatorListenerAdapter {
}
