/*
 * Handler that reads the "disabled" entry of the map and calls c on the target with its negation.
 * A missing value or anything but "true" (case ignored) yields c(true).
 */
package unnamed;

import com.google.android.gms.internal.ads.zzadx;
import com.google.android.gms.internal.ads.zzbbc;

import java.util.Map;

public final class DisabledFlagListener implements zzadx {
    @Override
    public final void a(Object target, Map map) {
        ((zzbbc) target).c(!Boolean.parseBoolean((String) map.get("disabled")));
    }
}
