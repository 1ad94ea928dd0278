/*
 * Completion callback for a task that yields a string. Both outcomes set a flag on the owner to
 * true and report the MobileAds class name, a success flag, a message and the difference between
 * zzp.zzkf().b() and zzcbp.a(owner), cast to int. Failure then hands a new Exception to
 * zzcbp.c(owner).a; success runs an InitRunnable with the result on zzcbp.b(owner).
 */
package unnamed;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzcbp;
import com.google.android.gms.internal.ads.zzdcg;

public final class MobileAdsInitCallback implements zzdcg<String> {

  public final zzcbp owner;

  public MobileAdsInitCallback(zzcbp zzcbp) {
    this.owner = zzcbp;
  }

  @Override
  public final void a(Throwable th) {
    // Both paths lock on this callback, so success and failure handling never overlap on one
    // instance.
    synchronized (this) {
      zzcbp.a(owner, true);
      zzcbp.a(
              owner,
              "com.google.android.gms.ads.MobileAds",
              false,
              "Internal Error.",
              (int) (zzp.zzkf().b() - zzcbp.a(owner)));
      // The throwable received is not passed on; a new Exception is created instead.
      zzcbp.c(owner).a(new Exception());
    }
  }

  @Override
  public final void onSuccess(String str) {
    String str2 = str;
    synchronized (this) {
      zzcbp.a(owner, true);
      zzcbp.a(
              owner,
              "com.google.android.gms.ads.MobileAds",
              true,
              "",
              (int) (zzp.zzkf().b() - zzcbp.a(owner)));
      zzcbp
              .b(owner)
              .execute(new InitRunnable(this, str2));
    }
  }
}
