/*
 * Opens an ad overlay each time a(...) is called; the constructor only stores its five
 * collaborators. The call passes the web view future to zzdcf.b to get a zzbre and calls e(true)
 * on the overlay tracker. It then builds a zzi from fixed values, the zzatv.n result and the
 * caller's flag, and hands an AdOverlayInfoParcel built from these parts to zzl.zza along with the
 * caller's context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzatv;
import com.google.android.gms.internal.ads.zzawv;
import com.google.android.gms.internal.ads.zzbbc;
import com.google.android.gms.internal.ads.zzbre;
import com.google.android.gms.internal.ads.zzbse;
import com.google.android.gms.internal.ads.zzcvb;
import com.google.android.gms.internal.ads.zzdcf;
import com.google.android.gms.internal.ads.zzdcp;

public final class AdOverlayLauncher implements zzbse {
    public AdOverlayLauncher(Context context, zzawv requestInfo, zzdcp<zzbre> webViewFuture,
                      zzcvb adParams, zzbbc overlayTracker) {
        this.context = context;
        this.requestInfo = requestInfo;
        this.webViewFuture = webViewFuture;
        this.adParams = adParams;
        this.overlayTracker = overlayTracker;
    }

    public final Context context;
    public final zzawv requestInfo;
    public final zzdcp<zzbre> webViewFuture;
    public final zzcvb adParams;
    public final zzbbc overlayTracker;

    @Override
    public final void a(boolean shouldOpenOverlay, Context context) {
        zzbre webView = zzdcf.<zzbre>b(webViewFuture);
        overlayTracker.e(true);
        zzp.zzjy();
        // This uses the context given to the constructor, not the one passed to a(...); the one
        // passed to a(...) serves only as the target for zzl.zza.
        boolean isDevelopmentBuild = zzatv.n(this.context);
        // The arguments are positional: the caller's shouldOpenOverlay goes sixth and adParams.F
        // goes seventh, and the rest are fixed. Swapping two values of the same type would still
        // compile.
        zzi overlayParams =
                new zzi(
                        false,
                        isDevelopmentBuild,
                        false,
                        0.f,
                        -1,
                        shouldOpenOverlay,
                        adParams.F,
                        false);
        zzp.zzjx();
        // The two fields of adParams.p go in as the last two parcel arguments, in b-then-a order,
        // and the trailing true is a fixed argument.
        zzl.zza(
                context,
                new AdOverlayInfoParcel(
                        null,
                        webView.j(),
                        null,
                        overlayTracker,
                        adParams.H,
                        requestInfo,
                        adParams.y,
                        overlayParams,
                        adParams.p.b,
                        adParams.p.a),
                true);
    }
}
