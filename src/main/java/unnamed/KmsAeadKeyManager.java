/*
 * Key manager for the key type named by the type URL passed to zzddt, with zzdji as the key class
 * and zzdjj as the format class. Keys report version 0 and material type REMOTE. New keys are
 * built from a format, and the object returned by e comes from the key's URI through zzddx.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzddj;
import com.google.android.gms.internal.ads.zzddt;
import com.google.android.gms.internal.ads.zzddx;
import com.google.android.gms.internal.ads.zzdiu;
import com.google.android.gms.internal.ads.zzdji;
import com.google.android.gms.internal.ads.zzdjj;
import com.google.android.gms.internal.ads.zzdob;
import com.google.android.gms.internal.ads.zzdot;
import com.google.android.gms.internal.ads.zzdrn;

/**
 * Key manager for remote KMS-backed AEAD keys.
 */
public final class KmsAeadKeyManager extends zzddt {
    public KmsAeadKeyManager() {
        super(
                zzddj.class,
                zzdji.class,
                zzdjj.class,
                "type.googleapis.com/google.crypto.tink.KmsAeadKey");
    }

    @Override
    public final int getVersion() {
        return 0;
    }

    @Override
    public final zzdiu.zzb c() {
        return zzdiu.zzb.REMOTE;
    }

    @Override
    public final zzdrn d(zzdot byteString) {
        return zzdji.a(byteString);
    }

    @Override
    public final zzdrn e(zzdot byteString) {
        return zzdjj.a(byteString);
    }

    @Override
    public final void c(zzdrn key) {
        zzdji keyToValidate = (zzdji) key;
        // Passes the key's n() value and getVersion() to zzdob.a for checking.
        zzdob.a(keyToValidate.n(), getVersion());
    }

    @Override
    public final void d(zzdrn keyFormat) {

    }

    @Override
    public final zzdrn g(zzdrn keyFormat) {
        zzdjj format = (zzdjj) keyFormat;
        return (zzdji) zzdji.p().a(format).a(0).i();
    }

    @Override
    public final Object e(zzdrn key) {
        // The same URI is both the argument to zzddx.a and the argument to the returned object's
        // a.
        String keyUri = ((zzdji) key).o().n();
        return zzddx.a(keyUri).a(keyUri);
    }
}
