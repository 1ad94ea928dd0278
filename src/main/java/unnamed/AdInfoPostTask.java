/*
 * Runnable that, when run, passes the zzbac captured at construction to b on the object returned
 * by zzp.zzku().
 */
package unnamed;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzbac;

public final class AdInfoPostTask implements Runnable {
    public final zzbac target;

    public AdInfoPostTask(zzbac value) {
        this.target = value;
    }

    @Override
    public final void run() {
        zzp.zzku().b(this.target);
    }
}
