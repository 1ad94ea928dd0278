/*
 * Wraps an IBinder as a BinderToken whose equals and hashCode delegate to the binder, so two
 * tokens match exactly when their binders are equal; other types never match.
 */
package unnamed;

import android.os.IBinder;

/**
 * Token whose equality comes from binder object comparison.
 */
public class BinderTokenImpl implements BinderToken {

    public final IBinder binder;

    public BinderTokenImpl(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BinderTokenImpl) {
            BinderTokenImpl other = (BinderTokenImpl) obj;
            return other.binder.equals(binder);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return binder.hashCode();
    }
}
