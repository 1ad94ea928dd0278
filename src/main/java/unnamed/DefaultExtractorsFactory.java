/*
 * Supplies a shared provider whose a method builds a new two-element array on every call, a zzkf
 * followed by a zzjk, so no two callers share instances.
 */
package unnamed;

import com.google.android.gms.internal.ads.zziu;
import com.google.android.gms.internal.ads.zziz;
import com.google.android.gms.internal.ads.zzjk;
import com.google.android.gms.internal.ads.zzkf;

public final class DefaultExtractorsFactory implements zziz {
    public static final zziz DEFAULT_PROVIDER = new DefaultExtractorsFactory();

    @Override // com.google.android.gms.internal.ads.zziz
    public final zziu[] a() {
        return new zziu[]{new zzkf(), new zzjk()};
    }
}
