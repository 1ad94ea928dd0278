/*
 * Holds a zzahk and, when run, passes it to the static zzahk.a, then calls d on the result.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzahk;
import com.google.android.gms.internal.ads.zzaxh;

public final class DeferredRunner2 implements zzaxh {
    public final zzahk owner;

    public DeferredRunner2(zzahk owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        zzahk.a(owner).d();
    }
}
