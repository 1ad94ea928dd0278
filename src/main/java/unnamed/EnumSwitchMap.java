/*
 * Builds a table that maps the int constants of zzdqd.zzd to case numbers 1 to 7 for switch
 * statements.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdqd;

/**
 * Lookup table used by switches over the {@code zzdqd.zzd} constants.
 */
final public class EnumSwitchMap {
    /**
     * Sized by the length of zzdqd.zzd.a(); slots that no constant fills stay 0.
     */
    public static final int[] switchMap = new int[zzdqd.zzd.a().length];

    static {
        // The constants are 1-based, hence the minus 1. Each store sits in its own try, so a
        // missing field (NoSuchFieldError) skips only that entry.
        try {
            switchMap[zzdqd.zzd.d - 1] = 1;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            switchMap[zzdqd.zzd.e - 1] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            switchMap[zzdqd.zzd.c - 1] = 3;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            switchMap[zzdqd.zzd.f - 1] = 4;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            switchMap[zzdqd.zzd.g - 1] = 5;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            switchMap[zzdqd.zzd.a - 1] = 6;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            switchMap[zzdqd.zzd.b - 1] = 7;
        } catch (NoSuchFieldError e) {
            ;
        }
    }
}
