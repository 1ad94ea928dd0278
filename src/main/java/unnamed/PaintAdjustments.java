package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Builds the colour filter for the background adjustments (brightness, contrast, saturation and
 * hue) and sets it on a paint.
 */
public final class PaintAdjustments {

    private PaintAdjustments() {
    }

    /**
     * brightness -100..100 (a shift of up to half the channel range), contrast 0..100 (0 leaves
     * the image unchanged, 100 doubles the contrast), saturation -100..100 (-100 is greyscale,
     * 100 doubles it), hue -180..180 degrees. The matrices are applied in that order.
     */
    public static void apply(Paint paint, int brightness, int contrast, int saturation, int hue) {
        ColorMatrix result = new ColorMatrix();

        if (brightness != 0) {
            float offset = brightness * 127.5f / 100f;
            ColorMatrix m = new ColorMatrix(new float[]{
                    1, 0, 0, 0, offset,
                    0, 1, 0, 0, offset,
                    0, 0, 1, 0, offset,
                    0, 0, 0, 1, 0});
            result.postConcat(m);
        }

        if (contrast != 0) {
            float scale = 1f + contrast / 100f;
            float translate = (1f - scale) * 127.5f;
            ColorMatrix m = new ColorMatrix(new float[]{
                    scale, 0, 0, 0, translate,
                    0, scale, 0, 0, translate,
                    0, 0, scale, 0, translate,
                    0, 0, 0, 1, 0});
            result.postConcat(m);
        }

        if (saturation != 0) {
            ColorMatrix m = new ColorMatrix();
            m.setSaturation(Math.max(0f, 1f + saturation / 100f));
            result.postConcat(m);
        }

        if (hue != 0) {
            result.postConcat(hueMatrix(hue));
        }

        paint.setColorFilter(new ColorMatrixColorFilter(result));
    }

    /**
     * Rotation of the hue by the given degrees, keeping luminance (standard luminance-preserving
     * hue rotation).
     */
    private static ColorMatrix hueMatrix(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        return new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * (-lumR), lumG + cos * (-lumG) + sin * (-lumG), lumB + cos * (-lumB) + sin * (1 - lumB), 0, 0,
                lumR + cos * (-lumR) + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * (-lumB) + sin * -0.283f, 0, 0,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)), lumG + cos * (-lumG) + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }
}
