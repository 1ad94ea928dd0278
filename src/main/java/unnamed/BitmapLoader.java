package unnamed;

import android.graphics.Bitmap;

/**
 * Loads photos for overlays and textures, sampled down to fit a box, and makes plain colour
 * bitmaps.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * Decodes the file with its EXIF rotation, scaled to fit inside maxWidth x maxHeight with
     * the ratio kept. Null when the file can't be decoded.
     */
    public static Bitmap load(String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = BitmapDecoder2.decodeSampled(path, Math.max(maxWidth, maxHeight), FileUtils.getExifRotation(path));
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    public static Bitmap loadScaled(String path, int maxWidth, int maxHeight) {
        return load(path, maxWidth, maxHeight);
    }

    public static Bitmap createColorBitmap(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
