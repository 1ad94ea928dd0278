/*
 * Animatable ImageView property whose set applies a Matrix through ImageMatrixHelper.applyMatrix;
 * get returns null instead of reading the view's current matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageViewMatrixProperty extends Property<ImageView, Matrix> {
  public ImageViewMatrixProperty(Class type, String name) {
    super(type, name);
  }

  @Override
    public void set(ImageView view, Matrix matrix) {
        ImageMatrixHelper.applyMatrix(view, matrix);
    }

  @Override
   public Matrix get(ImageView object) {
        return null;
    }
}
