/*
 * Transition helpers. snapshotView copies a view's on-screen image into a laid-out ImageView
 * placed in scene-root coordinates, with drawViewToBitmap doing the drawing. mergeAnimators
 * combines two animators that may be null, and MatrixEvaluator interpolates matrices element by
 * element.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TransitionUtils {
    /**
     * API level flags, read once at class load, that choose the detached-view handling and the
     * Picture-based drawing.
     */
    public static final boolean IS_KITKAT = Build.VERSION.SDK_INT >= 19;
    public static final boolean IS_JELLY_BEAN_MR2 = Build.VERSION.SDK_INT >= 18;
    public static final boolean IS_PIE = Build.VERSION.SDK_INT >= 28;

    public static View snapshotView(ViewGroup sceneRoot, View view, View parent) {
        Matrix matrix = new Matrix();
        // Undoes the parent's scroll, then maps from view space to global space and into sceneRoot
        // space, so the mapped bounds give the view's position in the scene root.
        matrix.setTranslate(-parent.getScrollX(), -parent.getScrollY());
        ViewTransforms.transformToGlobal(view, matrix);
        ViewTransforms.transformToLocal(sceneRoot, matrix);
        RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        matrix.mapRect(bounds);
        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);
        ImageView image = new ImageView(view.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null bitmap leaves the ImageView empty, but it is still measured and laid out at the
        // mapped bounds.
        Bitmap bitmap = drawViewToBitmap(view, matrix, bounds, sceneRoot);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY);
        image.measure(widthSpec, heightSpec);
        image.layout(left, top, right, bottom);
        return image;
    }

    public static Bitmap drawViewToBitmap(View view, Matrix matrix, RectF bounds, ViewGroup root) {
        boolean rootAttached = false;
        boolean viewDetached = false;
        // Attachment is checked only on API 19 and up; on API 18 viewDetached stays false, so the
        // overlay path below is skipped.
        if (IS_KITKAT) {
            viewDetached = !view.isAttachedToWindow();
            if (root != null) {
                rootAttached = root.isAttachedToWindow();
            } else {
                rootAttached = false;
            }
        }

        // A detached view is temporarily drawn through the root's overlay.
        ViewGroup parent = null;
        int index = 0;
        // A detached view is drawn through the attached root's overlay, which takes it out of its
        // parent. The index is saved so that it can be put back at the same position afterwards. A
        // detached view with a detached root gives null.
        if (IS_JELLY_BEAN_MR2 && viewDetached) {
            if (!rootAttached) {
                return null;
            }
            parent = (ViewGroup) view.getParent();
            index = parent.indexOfChild(view);
            root.getOverlay().add(view);
        }

        Bitmap bitmap = null;
        int width = Math.round(bounds.width());
        int height = Math.round(bounds.height());
        if (width > 0 && height > 0) {
            // Caps the drawn area at 1048576 pixels by scaling both sides. Example: 2048x1024 has
            // 2097152 pixels, so the scale is 0.5 and the bitmap is 1024x512. A zero width or
            // height skips drawing and returns null.
            float scale = Math.min(1f, 1048576f / (width * height));
            width = Math.round(width * scale);
            height = Math.round(height * scale);
            // The translate comes before the scale, so the bounds' top-left lands on the bitmap
            // origin. This changes the caller's matrix.
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);
            if (IS_PIE) {
                Picture picture = new Picture();
                Canvas canvas = picture.beginRecording(width, height);
                canvas.concat(matrix);
                view.draw(canvas);
                picture.endRecording();
                bitmap = Bitmap.createBitmap(picture);
            } else {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.concat(matrix);
                view.draw(canvas);
            }
        }

        if (IS_JELLY_BEAN_MR2 && viewDetached) {
            root.getOverlay().remove(view);
            parent.addView(view, index);
        }

        return bitmap;
    }

    public static Animator mergeAnimators(Animator animator1, Animator animator2) {
        if (animator1 == null) {
            return animator2;
        } else if(animator2 == null) {
            return animator1;
        } else {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator1, animator2);
            return set;
        }
    }

    /**
     * Interpolates each of the nine matrix values linearly: with fraction 0.25, start 0 and end 8
     * give 2. The arrays and tempMatrix are reused, so each returned matrix is overwritten by the
     * next evaluate call.
     */
    public static class MatrixEvaluator implements TypeEvaluator<Matrix> {
        public final float[] startValues = new float[9];
        public final float[] endValues = new float[9];
        public final Matrix tempMatrix = new Matrix();

        @Override
        public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
            startValue.getValues(startValues);
            endValue.getValues(endValues);
            for (int i = 0; i < 9; i++) {
                float diff = endValues[i] - startValues[i];
                endValues[i] = startValues[i] + (fraction * diff);
            }
            tempMatrix.setValues(endValues);
            return tempMatrix;
        }
    }
}
