/*
 * Static helpers that copy a Matrix's nine values and return its scale, as column lengths, or its
 * translation.
 */
package unnamed;

import android.graphics.Matrix;

/**
 * Reads scale factors back out of a matrix, rotation included.
 */
public final class MatrixUtils {

    private MatrixUtils() {
    }

    public static float getScaleX(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Length of the first column, so rotation does not change it: scale 2 rotated by 90°
        // stores 0 and 2 here and gives 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public static float getScaleY(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Second column length; skew changes it, rotation does not.
        return (float) Math.hypot(values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y]);
    }

    public static float getTranslateX(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    public static float getTranslateY(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MTRANS_Y];
    }
}
