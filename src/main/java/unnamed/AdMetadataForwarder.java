/*
 * Relays ad metadata change events to a remote listener, but only when zzcup.a returns a non-null
 * value for the owner; a RemoteException from the remote call is logged and not rethrown.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.internal.ads.zzawo;
import com.google.android.gms.internal.ads.zzcup;
import com.google.android.gms.internal.ads.zzwf;

public final class AdMetadataForwarder extends AdMetadataListener {
    public final zzwf listener;
    public final zzcup owner;

    public AdMetadataForwarder(zzcup zzcup, zzwf zzwf) {
        this.owner = zzcup;
        this.listener = zzwf;
    }

    @Override
    public final void onAdMetadataChanged() {
        if (zzcup.a(this.owner) != null) {
            try {
                this.listener.onAdMetadataChanged();
            } catch (RemoteException e) {
                zzawo.d("#007 Could not call remote method.", e);
            }
        }
    }
}
