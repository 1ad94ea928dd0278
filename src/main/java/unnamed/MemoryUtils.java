package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Frees what memory the app can give back after an OutOfMemoryError.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    /**
     * Drops the image loader's in-memory cache and asks the VM to collect garbage.
     */
    public static void releaseMemory(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
        }
        System.gc();
    }
}
