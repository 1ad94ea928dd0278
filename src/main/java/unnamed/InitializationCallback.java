/*
 * Adapts mediation initialization results to the zzaez callback, forwarding both success and the
 * failure message unchanged.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.internal.ads.zzaez;
import com.google.android.gms.internal.ads.zzajz;
import com.google.android.gms.internal.ads.zzawo;

public final class InitializationCallback implements InitializationCompleteCallback {
    public final zzaez callback;

    public InitializationCallback(zzajz adapter, zzaez callback) {
        this.callback = callback;
    }

    @Override
    public final void onInitializationSucceeded() {
        // The remote calls can throw RemoteException. It is handed to zzawo.b with an empty
        // message and not rethrown, so the adapter never sees it.
        try {
            callback.onInitializationSucceeded();
        } catch (RemoteException e) {
            zzawo.b("", e);
        }
    }

    @Override
    public final void onInitializationFailed(String error) {
        try {
            callback.onInitializationFailed(error);
        } catch (RemoteException e) {
            zzawo.b("", e);
        }
    }
}
