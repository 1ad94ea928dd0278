/*
 * Builds a lookup table when the class loads, mapping each zzdqd.zzd constant to a switch case
 * number from 1 to 7.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdqd;

/**
 * Maps zzdqd.zzd values to switch indices.
 */
public final class DescriptorMappings {
    /**
     * Each constant is used minus one as an index, so a constant of 1 lands in slot 0. Slots not
     * set here stay 0.
     */
    public static final int[] ordinalMapping = new int[zzdqd.zzd.a().length];

    static {
        // A constant missing at run time throws NoSuchFieldError, which is caught so that only its
        // slot is skipped.
        try {
            ordinalMapping[zzdqd.zzd.d - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMapping[zzdqd.zzd.e - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMapping[zzdqd.zzd.c - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMapping[zzdqd.zzd.f - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMapping[zzdqd.zzd.g - 1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMapping[zzdqd.zzd.a - 1] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMapping[zzdqd.zzd.b - 1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
