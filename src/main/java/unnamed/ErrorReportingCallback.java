/*
 * Callback with an empty success path; on failure it hands the throwable and the stored tag to the
 * object returned by zzp.zzkc().
 */
package unnamed;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzdcg;

public final class ErrorReportingCallback implements zzdcg<Object> {
    public final String tag;

    public ErrorReportingCallback(String tag) {
        this.tag = tag;
    }

    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void a(Throwable t) {
        zzp.zzkc().a(t, tag);
    }
}
