/*
 * Adapts the SignalCallbacks interface to an internal callback: a success string goes to
 * callback.l and a failure string to callback.onFailure. A RemoteException from either call is
 * logged with an empty message and swallowed. The zzals constructor argument is not stored.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.internal.ads.zzalo;
import com.google.android.gms.internal.ads.zzals;
import com.google.android.gms.internal.ads.zzawo;

public final class SignalCallbacksForwarder implements SignalCallbacks {
    public final zzalo callback;

    public SignalCallbacksForwarder(zzals zzals, zzalo zzalo) {
        this.callback = zzalo;
    }

    @Override
    public final void onSuccess(String s) {
        try {
            this.callback.l(s);
        } catch (RemoteException e) {
            zzawo.b("", e);
        }
    }

    @Override
    public final void onFailure(String s) {
        try {
            this.callback.onFailure(s);
        } catch (RemoteException e) {
            zzawo.b("", e);
        }
    }
}
