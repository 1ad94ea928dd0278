/*
 * Turns a connection failure into a RuntimeException passed to the stored callback's a method,
 * ignoring the details in the ConnectionResult.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzaxf;
import com.google.android.gms.internal.ads.zzrr;

public final class ConnectionFailureListener implements BaseGmsClient.BaseOnConnectionFailedListener {
    public final zzaxf callback;
    public final zzrr client;

    public ConnectionFailureListener(zzrr zzrr, zzaxf zzaxf) {
        this.client = zzrr;
        this.callback = zzaxf;
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
        // The call runs while holding the monitor of the object that zzrr.b returns for the
        // client, so it is serialized with other code that locks that object.
        synchronized (zzrr.b(this.client)) {
            this.callback.a(new RuntimeException("Connection failed."));
        }
    }
}
