/*
 * Turns every connection failure into a RuntimeException with the message "Connection failed." and
 * hands it to the stored zzaxf callback; the ConnectionResult details are not passed on.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzaer;
import com.google.android.gms.internal.ads.zzaxf;

public final class ConnectionFailedListener implements BaseGmsClient.BaseOnConnectionFailedListener {
    public final zzaxf callback;

    public ConnectionFailedListener(zzaer cb, zzaxf taskCompletionSource ) {
        this.callback = taskCompletionSource;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        callback.a(new RuntimeException("Connection failed."));
    }
}
