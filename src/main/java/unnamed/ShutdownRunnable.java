/*
 * Runnable that calls e() on whatever zzaxr.a returns for the stored ad, and does nothing when
 * that is null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxr;

public final class ShutdownRunnable implements Runnable {
    public final zzaxr ad;

    public ShutdownRunnable(zzaxr ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        if (zzaxr.a(ad) != null) {
            zzaxr.a(ad).e();
        }
    }
}
