package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.next.atextxt.AddTextApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Shows image files as thumbnails through Universal Image Loader: decoded in the background,
 * down-sampled to the view's size, EXIF rotation applied and kept in the memory cache.
 */
public class ImageLoader2 {

    public final DisplayImageOptions options;

    public ImageLoader2() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(AddTextApplication.getInstance()));
        }
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Loads the file at path into the view; a previous load into the same view is cancelled.
     */
    public void load(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
    }
}
