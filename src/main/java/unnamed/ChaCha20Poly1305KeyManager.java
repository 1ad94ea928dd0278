/*
 * Key manager for ChaCha20Poly1305 keys under the Tink type URL. It reports version 0 and
 * symmetric key material, builds new keys holding 32 bytes from zzdnq.a(32), checks that stored
 * keys are exactly 32 bytes, and wraps the key bytes in a zzdlz primitive.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzddj;
import com.google.android.gms.internal.ads.zzddt;
import com.google.android.gms.internal.ads.zzdhf;
import com.google.android.gms.internal.ads.zzdij;
import com.google.android.gms.internal.ads.zzdiu;
import com.google.android.gms.internal.ads.zzdlz;
import com.google.android.gms.internal.ads.zzdnq;
import com.google.android.gms.internal.ads.zzdob;
import com.google.android.gms.internal.ads.zzdot;
import com.google.android.gms.internal.ads.zzdrn;

import java.security.GeneralSecurityException;

public final class ChaCha20Poly1305KeyManager extends zzddt {

  public ChaCha20Poly1305KeyManager() {
    super(zzddj.class, zzdhf.class, zzdij.class, "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
  }

  public final int getVersion() {
    return 0;
  }

  public final zzdiu.zzb c() {
    return zzdiu.zzb.SYMMETRIC;
  }

  /**
   * Any key format is accepted; no check is made here.
   */
  public final void d(zzdrn zzdrn) {
  }

  public final zzdrn d(zzdot zzdot) {
    return zzdhf.a(zzdot);
  }

  public final zzdrn e(zzdot zzdot) {
    return zzdij.a(zzdot);
  }

  /**
   * Passes key.n() and 0 to zzdob.a, then rejects any key whose o() is not 32 bytes long; a
   * 16-byte key, for example, throws GeneralSecurityException.
   */
  public final void c(zzdrn zzdrn) throws GeneralSecurityException {
    zzdhf key = (zzdhf) zzdrn;
    zzdob.a(key.n(), 0);
    if (key.o().size() != 32) {
      throw new GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length");
    }
  }

  public final zzdrn g(zzdrn zzdrn) {
    // A new key gets 0 through a(0) and 32 bytes from zzdnq.a(32), so it passes the length check
    // in c.
    return (zzdhf) zzdhf.p().a(0).a(zzdot.a(zzdnq.a(32))).i();
  }

  public final Object e(zzdrn zzdrn) {
    zzdhf key = (zzdhf) zzdrn;
    // The primitive is built from the raw bytes of the key.
    return new zzdlz(key.o().a());
  }
}
