/*
 * Runnable that reports an ad load failure. It converts the stored error with zzakw.a and passes
 * the result to onAdFailedToLoad on the object that zzakk.a returns for the stored listener.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzakk;
import com.google.android.gms.internal.ads.zzakw;
import com.google.android.gms.internal.ads.zzawo;

public final class AdFailedToLoadRunnable2 implements Runnable {
    public final AdRequestError error;
    public final zzakk listener;

    public AdFailedToLoadRunnable2(zzakk listener, AdRequestError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        try {
            zzakk.a(this.listener).onAdFailedToLoad(zzakw.a(this.error));
        }
        catch (RemoteException exception) {
            // A RemoteException from the remote call is logged here and not rethrown, so the
            // thread running this task never receives it.
            zzawo.d("#007 Could not call remote method.", exception);
        }
    }
}
