/*
 * Passes each received string to the static zzatv.a along with the context and app id stored at
 * construction, after first calling zzp.zzjy().
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzatv;
import com.google.android.gms.internal.ads.zzawj;

public final class AdsInitCallback implements zzawj {

  /**
   * Kept so that each later call to a can reuse it.
   */
  public final Context       context;
  public final String        appId;

  public AdsInitCallback(zzatv zzatv, Context context, String appId) {
    this.context = context;
    this.appId   = appId;
  }

  @Override
  public final void a(String str) {
    zzp.zzjy();
    zzatv.a(
            this.context,
            this.appId,
            str);
  }
}
