/*
 * Blurs the loader's source bitmap by the loader's radius on whichever thread calls run, and wraps
 * the result in a BitmapDrawable built with the loader's resources. It then posts
 * BitmapDrawableRunnable to the main looper for delivery.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

public class BitmapDrawableTask implements Runnable {
    public final BitmapDecoder loader;

    public BitmapDrawableTask(BitmapDecoder loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Context context = (Context)BitmapDecoder.getContextRef(this.loader).get();
        BitmapDrawable drawable = new BitmapDrawable(BitmapDecoder.getResources(this.loader), BlurUtils.blur(context, BitmapDecoder.getSource(this.loader), BitmapDecoder.getRadius(this.loader)));
        // Without a callback, the blur is still computed and the drawable is dropped.
        if (BitmapDecoder.getCallback(this.loader) != null) {
            // Deliver the result on the main thread
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new BitmapDrawableRunnable(this, drawable));
        }

    }
}
