/*
 * Interpolates float arrays element by element for animators, writing into the reuse array when
 * one is given.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    public float[] mArray;

    public FloatArrayEvaluator(float[] reuseArray) {
        mArray = reuseArray;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        float[] array = mArray;
        // With no reuse array, each call allocates a new one sized to startValue. With one, its
        // length sets how many elements are read, so both inputs must be at least that long.
        if ((array == null)) {
            array = new float[startValue.length];
        }
        for (int i = 0; i < array.length; i++) {
            float start = startValue[i];
            float end   = endValue[i];
            // This is a linear blend: fraction 0.25 from 2 to 6 gives 2 + 0.25 * 4 = 3.
            array[i] = start + (fraction * (end - start));
        }
        return array;
    }
}
