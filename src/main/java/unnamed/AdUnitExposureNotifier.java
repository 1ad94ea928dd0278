/*
 * Deferred call that, when a() runs, ends exposure of the stored ad unit id through the owner,
 * passing the inherited value b.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzz;

public final class AdUnitExposureNotifier extends zzz.a {
    public final zzz owner;
    public final String adUnitId;

    public AdUnitExposureNotifier(zzz owner, String adUnitId) {
        // The superclass is an inner class of zzz, so it must be bound to owner.
        owner.super();
        this.owner = owner;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void a() throws RemoteException {
        zzz.c(owner).endAdUnitExposure(adUnitId, b);
    }
}
