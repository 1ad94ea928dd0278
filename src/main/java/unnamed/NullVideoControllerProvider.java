/*
 * zzbjr implementation whose getVideoController always returns null. A single static instance is
 * provided for sharing.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbjr;
import com.google.android.gms.internal.ads.zzwk;

public final class NullVideoControllerProvider implements zzbjr {
    public static final zzbjr instance;

    static {
        instance = new NullVideoControllerProvider();
    }

    public NullVideoControllerProvider() {
    }

    @Override
    public final zzwk getVideoController() {
        return null;
    }
}
