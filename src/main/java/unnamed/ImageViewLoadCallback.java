/*
 * Decode listener that shows a decoded BitmapDrawable in the ImageView. When the request carries a
 * transformation, the drawable goes to that transformation instead and the view is left untouched.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageViewLoadCallback implements BitmapDecoder.DecodeListener {

	public final ImageLoader.ImageRequest callback;
	public final ImageView imageView;

	public ImageViewLoadCallback(ImageLoader.ImageRequest callback, ImageView imageView) {
		this.callback = callback;
		this.imageView = imageView;
	}

	@Override
	public void onDecoded(BitmapDrawable bitmap) {
		// The transformation is looked up again on each branch; when one is set, this listener
		// does not set the view's image.
		if (ImageLoader.ImageRequest.getTransformation(callback) == null) {
			imageView.setImageDrawable(bitmap);
		} else {
			ImageLoader.ImageRequest.getTransformation(callback).apply(bitmap);
		}
	}
}
