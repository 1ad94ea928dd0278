/*
 * Runnable that, when run, makes two calls in order on the object obtained from the stored
 * service: v() first, then b() with the stored params.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzfk;
import com.google.android.gms.measurement.internal.zzq;

public final class DeferredServiceTask implements Runnable {
    public final zzfk service;
    public final zzq params;

    public DeferredServiceTask(zzfk service, zzq params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public final void run() {
        zzfk.a(this.service).v();
        zzfk.a(this.service).b(this.params);
    }
}
