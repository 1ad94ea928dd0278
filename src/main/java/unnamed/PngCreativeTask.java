/*
 * Encodes a bitmap as PNG and stores the bytes on the ad image's state. Encoding runs outside the
 * lock. Only the replacement of k with a new zzdup, and the setting of its bytes, MIME type and
 * TYPE_CREATIVE type, happen while holding the object from zzarf.a.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.android.gms.internal.ads.zzarf;
import com.google.android.gms.internal.ads.zzdua;
import com.google.android.gms.internal.ads.zzdup;

import java.io.ByteArrayOutputStream;

public final class PngCreativeTask implements Runnable {
    public final Bitmap bitmap;
    public final zzarf adImage;

    public PngCreativeTask(zzarf adImage, Bitmap bitmap) {
        this.adImage = adImage;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        synchronized (zzarf.a(this.adImage)) {
            zzarf.b(this.adImage).k = new zzdup();
            zzarf.b(this.adImage).k.e = byteArrayOutputStream.toByteArray();
            zzarf.b(this.adImage).k.d = "image/png";
            zzarf.b(this.adImage).k.c = zzdua.zzb.zzf.zzb_2.TYPE_CREATIVE;
        }
    }
}
