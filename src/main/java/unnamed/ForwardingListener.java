/*
 * Forwards each zzab callback to the owner's a method, ignoring the boolean it receives.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxc;
import com.google.android.gms.internal.ads.zzbcp;

public final class ForwardingListener implements zzbcp {
    public final zzaxc owner;

    public ForwardingListener(zzaxc owner) {
        this.owner = owner;
    }

    @Override
    public final void zzab(boolean enabled) {
        this.owner.a();
    }
}
