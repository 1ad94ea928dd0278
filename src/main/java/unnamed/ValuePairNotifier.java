/*
 * Runnable holding two ints. When run, it passes them to a on the object zzaxr.a returns for the
 * owner, and does nothing if that is null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxr;

public final class ValuePairNotifier implements Runnable {
    public final int first;
    public final int second;
    public final zzaxr owner;

    public ValuePairNotifier(zzaxr zzaxr, int first, int second) {
        this.owner = zzaxr;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (zzaxr.a(this.owner) != null) {
            zzaxr.a(this.owner).a(this.first, this.second);
        }
    }
}
