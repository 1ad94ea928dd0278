package unnamed;

import com.google.android.gms.internal.ads.zzadx;
import com.google.android.gms.internal.ads.zzbbc;

import java.util.Map;

/**
 * Applies the "custom_close" flag from the event parameters.
 */
public final class CustomCloseHandler implements zzadx {
    @Override
    public final void a(Object obj, Map map) {
        ((zzbbc) obj).b("1".equals(map.get("custom_close")));
    }
}
