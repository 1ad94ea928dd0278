/*
 * On each impression callback, calls g() on whatever the ad's z() returns, and skips the call when
 * z() returns null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbbc;
import com.google.android.gms.internal.ads.zzbmt;

public final class AdImpressionListener implements zzbmt {
    public final zzbbc ad;

    public AdImpressionListener(zzbbc ad) {
        this.ad = ad;
    }

    @Override
    public final void onAdImpression() {
        if (this.ad.z() != null) {
            this.ad.z().g();
        }
    }
}
