package unnamed;

import android.graphics.Bitmap;

/** a processor that passes the bitmap on unchanged. */
public final class DirectBitmapProcessor implements BitmapProcessor {
    @Override
    public void process(Bitmap input, BitmapCallback callback, LoadOptions loadOptions) {
        // Passes the same bitmap on and ignores loadOptions.
        callback.display(input);
    }
}
