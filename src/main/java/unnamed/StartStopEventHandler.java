/*
 * Calls d(true) on the target when the map has a "start" key and d(false) when it has a "stop"
 * key; with both keys, true comes first, and values are ignored.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzadx;
import com.google.android.gms.internal.ads.zzbbc;

import java.util.Map;

public final class StartStopEventHandler implements zzadx {
    @Override
    public final void a(Object obj, Map map) {
        zzbbc target = (zzbbc) obj;
        if (map.keySet().contains("start")) {
            target.d(true);
        }
        if (map.keySet().contains("stop")) {
            target.d(false);
        }
    }
}
