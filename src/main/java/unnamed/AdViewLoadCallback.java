/*
 * Turns a load outcome into calls on the load request's c field. A failure reports error code 0. A
 * success unwraps the IObjectWrapper to a View and passes it to zzcgg.a with the adapter, then
 * reports the ad as loaded.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzala;
import com.google.android.gms.internal.ads.zzalj;
import com.google.android.gms.internal.ads.zzcfl;
import com.google.android.gms.internal.ads.zzcgg;
import com.google.android.gms.internal.ads.zzcgu;

public final class AdViewLoadCallback extends zzala {
    public final zzcgg adapter;
    public zzcfl<zzalj, zzcgu> loadRequest;

    public AdViewLoadCallback(zzcgg zzcgg, zzcfl zzcfl) {
        this.adapter = zzcgg;
        this.loadRequest = zzcfl;
    }

    @Override
    public final void b(String str) throws RemoteException {
        this.loadRequest.c.onAdFailedToLoad(0);
    }

    @Override
    public final void H(IObjectWrapper iObjectWrapper) throws RemoteException {
        // The view goes to the adapter before onAdLoaded fires.
        zzcgg.a(this.adapter, (View) ObjectWrapper.unwrap(iObjectWrapper));
        this.loadRequest.c.onAdLoaded();
    }

    /**
     * The marker argument is ignored; this only delegates to the two-argument constructor.
     */
    public AdViewLoadCallback(zzcgg zzcgg, zzcfl zzcfl, AdViewLoadCallbackMarker marker) {
        this(zzcgg, zzcfl);
    }
}
