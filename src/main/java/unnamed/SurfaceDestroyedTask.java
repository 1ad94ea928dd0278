/*
 * Runnable passing the name surfaceDestroyed and an empty string array to zzayc.a for the target.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzayc;

public final class SurfaceDestroyedTask implements Runnable {
    public final zzayc target;

    public SurfaceDestroyedTask(zzayc target) {
        this.target = target;
    }

    @Override
    public final void run() {
        zzayc.a(this.target, "surfaceDestroyed", new String[0]);
    }
}
