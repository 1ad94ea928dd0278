/*
 * Reports a failed ad load when run. It calls onAdFailedToLoad on the object zzakk.a returns for
 * the stored request, passing the value zzakw.a builds from the stored listener, and logs any
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzakk;
import com.google.android.gms.internal.ads.zzakw;
import com.google.android.gms.internal.ads.zzawo;

public final class AdFailedToLoadRunnable implements Runnable {

	public final zzakk adRequest;
	public final AdRequestError listener;

	public AdFailedToLoadRunnable(zzakk adRequest, AdRequestError listener) {
		this.adRequest = adRequest;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			zzakk.a(this.adRequest).onAdFailedToLoad(zzakw.a(this.listener));
		} catch (RemoteException e) {
			zzawo.d("#007 Could not call remote method.", e);
		}
	}
}
