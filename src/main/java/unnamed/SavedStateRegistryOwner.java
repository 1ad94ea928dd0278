package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * The entry point for Saved State. This is the owner of the {@link SavedStateRegistry}.
 */

public interface SavedStateRegistryOwner extends LifecycleOwner {
    /**
     * Get the {@link SavedStateRegistry} owned by this {@link LifecycleOwner}.
     */
    SavedStateRegistry getSavedStateRegistry();
}
