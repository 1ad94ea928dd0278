/*
 * Runnable that applies the configuration's post-processor to an already decoded bitmap. It then
 * passes the result to DisplayHelper.display as a DisplayBitmapTask marked
 * LoadOptions.MEMORY_CACHE, together with the configured displayer, the handler and the engine.
 * Processing runs on the thread that executes this runnable, before display is requested.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

public final class PostProcessRunnable implements Runnable {
    public final ImageLoaderEngine engine;
    public final Bitmap bitmap;
    public final LoadInfo info;
    public final Handler handler;

    public PostProcessRunnable(ImageLoaderEngine engine, Bitmap bitmap, LoadInfo info, Handler handler) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        LogUtils.debug("PostProcess image before displaying [%s]", this.info.imageKey);
        Bitmap processedBitmap = this.info.configuration.getPostProcessor().process(this.bitmap);
        DisplayHelper.display(new DisplayBitmapTask(processedBitmap, this.info, this.engine, LoadOptions.MEMORY_CACHE), this.info.configuration.getDisplayer(), this.handler, this.engine);
    }
}
