/*
 * Records connection outcomes and suspension notices in a GoogleClientHolder. The success and
 * failure overloads of a store a ConnectionResult and then call checkConnectionComplete. The
 * int/boolean overload toggles a suspend-pending flag. Every path takes the holder's lock first
 * and releases it in finally, so these updates are serialized with other code that uses the same
 * lock.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabt;

public final class ConnectionCallbacks implements zabt {
    public final GoogleClientHolder client;

    public ConnectionCallbacks(GoogleClientHolder client) {
        this.client = client;
    }

    /**
     * The second argument only selects this constructor and is not stored.
     */
    public ConnectionCallbacks(GoogleClientHolder client, ConnectionCallbacksAccess access) {
        this(client);
    }

    @Override // com.google.android.gms.common.api.internal.zabt
    public final void a(Bundle bundle) {
        GoogleClientHolder.getLock(this.client).lock();
        try {
            GoogleClientHolder.setConnectionResult(this.client, ConnectionResult.RESULT_SUCCESS);
            GoogleClientHolder.checkConnectionComplete(this.client);
        } finally {
            GoogleClientHolder.getLock(this.client).unlock();
        }
    }

    @Override // com.google.android.gms.common.api.internal.zabt
    public final void a(ConnectionResult connectionResult) {
        GoogleClientHolder.getLock(this.client).lock();
        try {
            GoogleClientHolder.setConnectionResult(this.client, connectionResult);
            GoogleClientHolder.checkConnectionComplete(this.client);
        } finally {
            GoogleClientHolder.getLock(this.client).unlock();
        }
    }

    @Override // com.google.android.gms.common.api.internal.zabt
    public final void a(int i, boolean z) {
        GoogleClientHolder.getLock(this.client).lock();
        try {
            // A first suspension sets the flag and notifies the connection callbacks with the
            // cause. A second one, arriving while the flag is still set, clears it and passes the
            // cause and boolean to handleSuspension instead.
            if (GoogleClientHolder.isSuspendPending(this.client)) {
                GoogleClientHolder.setSuspendPending(this.client, false);
                GoogleClientHolder.handleSuspension(this.client, i, z);
                return;
            }
            GoogleClientHolder.setSuspendPending(this.client, true);
            GoogleClientHolder.getConnectionCallbacks(this.client).onConnectionSuspended(i);
        } finally {
            GoogleClientHolder.getLock(this.client).unlock();
        }
    }
}
