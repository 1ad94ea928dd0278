/*
 * Callback that casts the given session to zzagk, logs that a new JS engine session is being
 * obtained, and passes the result of its M method to the stored zzahk handler. A session that is
 * not a zzagk fails the cast with ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzagk;
import com.google.android.gms.internal.ads.zzahk;
import com.google.android.gms.internal.ads.zzaho;
import com.google.android.gms.internal.ads.zzatm;
import com.google.android.gms.internal.ads.zzaxj;

public final class JsEngineSessionListener implements zzaxj {
  public final zzahk sessionHandler;

  public JsEngineSessionListener(zzaho jsEngineFactory, zzahk handler) {
    this.sessionHandler = handler;
  }

  @Override
  public final void a(Object session) {
    zzagk engine = (zzagk) session;
    zzatm.g("Getting a new session for JS Engine.");
    this.sessionHandler.a(engine.M());
  }
}
