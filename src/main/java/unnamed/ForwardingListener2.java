/*
 * Meets the zzy interface by handing each zzae event passed to a, unchanged, to the wrapped zzaxf
 * callback's a method.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzae;
import com.google.android.gms.internal.ads.zzaxf;
import com.google.android.gms.internal.ads.zzy;

public final class ForwardingListener2 implements zzy {
  public final zzaxf callback;

  public ForwardingListener2(zzaxf callback) {
    this.callback = callback;
  }

  @Override
  public final void a(zzae event) {
    this.callback.a(event);
  }
}
