/*
 * Reports an ad load failure to two receivers. The delegate always gets the error code first, then
 * the optional listener; a RemoteException from the listener is passed to zzawo.d with a message
 * and is not rethrown.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzafp;
import com.google.android.gms.internal.ads.zzawo;
import com.google.android.gms.internal.ads.zzbml;
import com.google.android.gms.internal.ads.zzcls;

public final class AdFailureForwarder implements zzbml {

    public final zzcls delegate;
    public final zzafp listener;

    public AdFailureForwarder(zzcls delegate, zzafp listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        zzcls delegate = this.delegate;
        zzafp listener = this.listener;
        delegate.onAdFailedToLoad(errorCode);
        // The listener may be null, and then only the delegate hears of the failure.
        if (listener != null) {
            try {
                listener.i(errorCode);
            } catch (RemoteException e) {
                zzawo.d("#007 Could not call remote method.", e);
            }
        }
    }

}
