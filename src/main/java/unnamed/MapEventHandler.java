/*
 * Handles an event carrying a string map. When zzbgl.a accepts the owner and the map, it either
 * calls H() on zzbgl.b(owner) directly or, if the value looked up for zzyt.Ne through zzuo.e() is
 * true, runs a ConfigRunnable on zzbgl.a(owner).
 */
package unnamed;

import com.google.android.gms.internal.ads.zzadx;
import com.google.android.gms.internal.ads.zzbgl;
import com.google.android.gms.internal.ads.zzuo;
import com.google.android.gms.internal.ads.zzyt;

import java.util.Map;

public final class MapEventHandler implements zzadx<Object> {

  public final zzbgl owner;

  public MapEventHandler(zzbgl zzbgl) {
    this.owner = zzbgl;
  }

  @Override
  public final void a(Object o, Map<String, String> map) {
    // When the check fails, nothing else happens.
    if (zzbgl.a(owner, map)) {
      if (!zzuo.e().a(zzyt.Ne).booleanValue()) {
        zzbgl.b(owner).H();
      } else {
        zzbgl.a(owner).execute(new ConfigRunnable(this));
      }
    }
  }
}
