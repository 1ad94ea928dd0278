package unnamed;

import android.view.ViewGroup;

import androidx.transition.TransitionManager;

/**
 * Prepares a panel container for a new animated change.
 */
public class TransitionHelper {

    /**
     * Ends any transition still running in root, so the next beginDelayedTransition on it starts
     * from settled views and is not skipped as a duplicate.
     */
    public static void begin(ViewGroup root) {
        if (root != null) {
            TransitionManager.endTransitions(root);
        }
    }
}
