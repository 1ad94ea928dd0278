/*
 * Fluent image loading. ImageRequestBuilder collects a PaintParams, where setRadius fills
 * sizeLimit and setSampling fills step, plus an optional TransformationCallback. load binds these
 * to a bitmap in an ImageRequest. into then either starts a BitmapDecoder with a callback tied to
 * the ImageView, or blurs the bitmap on the calling thread and sets the result as the view's
 * drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public class ImageLoader {

    public static final String TAG = "Kua";

    public static String getTag() {
        return TAG;
    }

    public static ImageRequestBuilder with(Context context) {
        return new ImageRequestBuilder(context);
    }

    public static class ImageRequest {

        public Bitmap bitmap;
        public PaintParams options;
        public TransformationCallback transformation;
        public boolean hasTransformation;
        public Context context;

        public ImageRequest(Context context, Bitmap bitmap, PaintParams options,
                            boolean hasTransformation,
                            TransformationCallback transformation) {
            this.context = context;
            this.bitmap = bitmap;
            this.options = options;
            this.hasTransformation = hasTransformation;
            this.transformation = transformation;
        }

        /**
         * Static accessor used to read a request's transformation from outside the request.
         */
        public static TransformationCallback getTransformation(ImageRequest imageRequest) {
            return imageRequest.transformation;
        }

        public void into(final ImageView imageView) {
            // Offsets are set to the bitmap's size before either path reads options. The builder
            // passes its own PaintParams to load, so the same object is shared and a second load
            // from one builder sees these values.
            options.offsetX = bitmap.getWidth();
            options.offsetY = bitmap.getHeight();

            // With a transformation, a BitmapDecoder built with an ImageViewLoadCallback for this
            // request and view does the work. Without one, the view gets the blurred bitmap
            // straight away.
            if (hasTransformation) {
                new BitmapDecoder(imageView.getContext(), bitmap, options, new ImageViewLoadCallback(this, imageView)).start();
            } else {
                imageView.setImageDrawable(new BitmapDrawable(context.getResources(), BlurUtils.blur(imageView.getContext(), bitmap, options)));
            }
        }
    }

    public static class ImageRequestBuilder {

        public PaintParams options;
        public boolean hasTransformation;
        public TransformationCallback transformation;
        public View target;
        public Context context;
        public int duration = 300;

        public ImageRequestBuilder(Context context) {
            this.context = context;
            target = new View(context);
            target.setTag(ImageLoader.getTag());
            options = new PaintParams();
        }

        public ImageRequestBuilder setRadius(int radius) {
            options.sizeLimit = radius;
            return this;
        }

        public ImageRequestBuilder setSampling(int sampling) {
            options.step = sampling;
            return this;
        }

        /**
         * Setting a transformation always flips hasTransformation, so passing null still chooses
         * the decoder path in into.
         */
        public ImageRequestBuilder setTransformation(TransformationCallback transformation) {
            hasTransformation = true;
            this.transformation = transformation;
            return this;
        }


        /**
         * A new request per call, but the PaintParams object is shared between them.
         */
        public ImageLoader.ImageRequest load(Bitmap bitmap) {
            return new ImageRequest(context, bitmap, options, hasTransformation, transformation);
        }
    }
}
