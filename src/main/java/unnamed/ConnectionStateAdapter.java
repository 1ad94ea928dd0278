/*
 * Exposes a zaaw controller through the GmsClientEventState interface so an event manager can ask
 * for connection status. The status comes from the controller's e() call.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.internal.GmsClientEventManager;

public final class ConnectionStateAdapter implements GmsClientEventManager.GmsClientEventState {
    public final zaaw controller;

    public ConnectionStateAdapter(zaaw controller) {
        this.controller = controller;
    }

    @Override
    public final boolean isConnected() {
        return this.controller.e();
    }

    @Override
    public final Bundle getConnectionHint() {
        // No connection hint is ever supplied, so callers always receive null.
        return null;
    }
}
