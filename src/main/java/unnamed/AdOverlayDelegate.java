/*
 * Adapts a stored owner object and Activity to the OverlayBase methods. Each override forwards to
 * the owner, to its type, or to the given zzvn, and passes the Activity fixed at construction. The
 * call that wraps the Activity uses ObjectWrapper.wrap.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzuc;
import com.google.android.gms.internal.ads.zzvn;

/**
 * Ad overlay that delegates calls to zzuc.
 */
public final class AdOverlayDelegate extends OverlayBase {

    public final zzuc adOverlayOwner;
    public final Activity activity;

    public AdOverlayDelegate(zzuc zzuc, Activity activity) {
        this.adOverlayOwner = zzuc;
        this.activity = activity;
    }

    @Override
    public final Object getOverlayView() {
        return zzuc.g(this.adOverlayOwner).a(this.activity);
    }

    @Override
    public final Object createOverlayWrapper(zzvn zzvn) {
        return zzvn.zzf(ObjectWrapper.wrap(this.activity));
    }

    @Override
    public final Object showOverlay() {
        // Produces no overlay object, so callers always receive null from showOverlay.
        zzuc.b(this.activity, "ad_overlay");
        return null;
    }
}
