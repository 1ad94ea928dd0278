/*
 * When invoked with a zzagk, passes it the "/result" path and zzadk.o through b(); other argument
 * types fail the cast.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzadk;
import com.google.android.gms.internal.ads.zzagk;
import com.google.android.gms.internal.ads.zzavb;

public final class ResultEventHandler implements zzavb {
    @Override
    public final void a(Object obj) {
        ((zzagk) obj).b("/result", zzadk.o);
    }
}
