package unnamed;

import android.graphics.Matrix;

import com.google.gson.annotations.SerializedName;

/**
 * The saved state of a transform: its matrix plus the scale and rotation kept beside it.
 */
public class MatrixSnapShot {
    @SerializedName("matrix")
    public Matrix matrix;

    @SerializedName("scaleX")
    public float scaleX = 1.0f;

    @SerializedName("scaleY")
    public float scaleY = 1.0f;

    @SerializedName("rotation")
    public float rotation;
}
