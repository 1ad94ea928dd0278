/*
 * Runnable that, when run, passes its stored target to the static zzaer.a method.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaer;

public final class DeferredInvokeRunnable implements Runnable {
    public final zzaer target;

    public DeferredInvokeRunnable(zzaer target) {
        this.target = target;
    }

    @Override
    public final void run() {
        zzaer.a(this.target);
    }
}
