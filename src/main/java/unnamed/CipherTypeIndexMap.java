/*
 * Builds a table that maps zzdqd.zzd constants to case numbers 1 through 7. The table is sized by
 * zzdqd.zzd.a().length, and each constant is used as a 1-based position, which is why one is
 * subtracted. A NoSuchFieldError for a missing constant leaves that slot at 0.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdqd;

public final class CipherTypeIndexMap {
    public static final int[] indexMap;

    static {
        indexMap = new int[zzdqd.zzd.a().length];
        try {
            // For example, if zzdqd.zzd.d is 3, slot 2 holds 1.
            indexMap[zzdqd.zzd.d - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexMap[zzdqd.zzd.e - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            indexMap[zzdqd.zzd.c - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            indexMap[zzdqd.zzd.f - 1] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            indexMap[zzdqd.zzd.g - 1] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            indexMap[zzdqd.zzd.a - 1] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            indexMap[zzdqd.zzd.b - 1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
