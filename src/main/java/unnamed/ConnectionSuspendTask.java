/*
 * Task built with a zabd client that, when executed, calls onConnectionSuspended with the value 1
 * on its zaah callbacks.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zaah;
import com.google.android.gms.common.api.internal.zabd;

public final class ConnectionSuspendTask extends LockedClientTask {
    public final zaah callbacks;

    public ConnectionSuspendTask(zaah callbacks, zabd client) {
        super(client);
        this.callbacks = callbacks;
    }

    @Override
    public final void execute() {
        callbacks.onConnectionSuspended(1);
    }
}
