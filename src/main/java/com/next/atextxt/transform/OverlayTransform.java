/*
 * Places an overlay inside a camera's source space and combines the two. The inherited matrix maps
 * overlay coordinates into camera source coordinates, and getFullMatrix appends the camera matrix
 * to reach the screen. Drawing, inverse mapping of points and display-scale changes all go through
 * that combined matrix, which is rebuilt from the current camera on each call. An overlay and a
 * camera must be set before the pivot, fitting or display methods are used, because these read
 * both without checks.
 */
package com.next.atextxt.transform;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;

import com.next.atextxt.overlay.AbstractOverlay;

import unnamed.DensityUtils;
import unnamed.MatrixSnapShot;

public class OverlayTransform extends AbstractTransform {
    public AbstractOverlay overlay;
    public Matrix fullMatrix = new Matrix();
    public Matrix inverseMatrix = new Matrix();
    public CameraTransform camera;

    public OverlayTransform() {
    }

    /**
     * The copy shares this camera object but gets its own matrix from copyFrom.
     */
    public OverlayTransform withOverlay(AbstractOverlay overlay) {
        OverlayTransform out = new OverlayTransform(this.camera);
        out.copyFrom(this);
        out.setOverlay(overlay);
        return out;
    }

    public void setOverlay(AbstractOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public float getPivotX() {
        return overlay.getWidth() / 2;
    }

    @Override
    public float getPivotY() {
        return overlay.getHeight() / 2;
    }

    public void applyPivot(Pivot pivot) {
        applyPivot(pivot, 0);
    }

    /**
     * Fits the overlay inside the camera source rectangle, shrunk by the padding on every side.
     * For example, a 200x100 overlay in a 1000x1000 source with padding 100 gets scale 4 and lands
     * at 100,300 to 900,700.
     */
    public void applyPivot(Pivot pivot, float padding) {
        matrix.reset();
        setRotation(0);
        switch (pivot) {
            case CENTER:
                float targetWidth = camera.getSourceWidth();
                float targetHeight = camera.getSourceHeight();
                float sourceWidth = overlay.getWidth();
                float sourceHeight = overlay.getHeight();

                RectF source = new RectF(0, 0, sourceWidth, sourceHeight);
                RectF dest = new RectF(padding, padding, targetWidth - padding, targetHeight - padding);
                matrix.setRectToRect(source, dest, Matrix.ScaleToFit.CENTER);
                matrix.preTranslate(0, 0);
                break;
            default:
                // handle center
                applyPivot(Pivot.CENTER, padding);
                break;
        }
        refreshScale();
    }

    public OverlayTransform(MatrixSnapShot shot) {
        super(shot);
    }

    public OverlayTransform(Parcel in) {
        super(in);
    }

    public static final Creator<OverlayTransform> CREATOR = new Creator<OverlayTransform>() {
        @Override
        public OverlayTransform createFromParcel(Parcel in) {
            return new OverlayTransform(in);
        }

        @Override
        public OverlayTransform[] newArray(int size) {
            return new OverlayTransform[size];
        }
    };

    /**
     * Writes into out the overlay-space point that the screen point in maps back to.
     */
    public final void mapPointInverse(PointF out, PointF in) {
        float[] outPoint = new float[2];
        float[] inPoint = new float[2];
        outPoint[0] = out.x;
        outPoint[1] = out.y;
        inPoint[0] = in.x;
        inPoint[1] = in.y;
        mapPointsInverse(outPoint, inPoint);
        out.set(outPoint[0], outPoint[1]);
    }

    /**
     * inverseMatrix is a reused scratch object and is overwritten on every call.
     */
    public void mapPointsInverse(float[] out, float[] in) {
        getFullMatrix().invert(inverseMatrix);
        inverseMatrix.mapPoints(out, in);
    }

    /**
     * Divides the target by the current displayed scale, so that camera scale times overlay scale
     * becomes the target. For example, with camera 0.5, overlay 2 and target 2, the factor is 2,
     * the overlay scale becomes 4, and the displayed scale is 0.5 x 4 = 2.
     */
    public void setDisplayScale(float scale) {
        scaleX(scale / (getCamera().getScaleX() * getScaleX()));
        scaleY(scale / (getCamera().getScaleY() * getScaleY()));
    }

    public OverlayTransform(CameraTransform cameraTransform) {
        this.camera = cameraTransform;
    }

    public void setCamera(CameraTransform camera) {
        this.camera = camera;
    }

    public void resetMatrices() {
        fullMatrix = new Matrix();
        inverseMatrix = new Matrix();
    }

    /**
     * postConcat puts the camera matrix after the overlay matrix, so points go from overlay to
     * camera source to screen.
     */
    public Matrix getFullMatrix() {
        fullMatrix.set(matrix);
        fullMatrix.postConcat(getCamera().getMatrix());
        return fullMatrix;
    }

    public CameraTransform getCamera() {
        return camera;
    }

    /**
     * Returns the product of overlay and camera scale, not a size in pixels.
     */
    public float getDisplayedWidth() {
        return getScaleX() * camera.getScaleX();
    }

    public float getDisplayedHeight() {
        return getScaleY() * camera.getScaleY();
    }

    /**
     * Dividing by the camera scale turns screen pixels into source units. For example, with an
     * unrotated camera at scale 0.5, a move of 20 becomes 40 units and shows as 20 pixels.
     */
    public void translateX(float v) {
        matrix.postTranslate(v / getCamera().getScaleX(), 0);
    }

    public void translateY(float v) {
        matrix.postTranslate(0, v / getCamera().getScaleY());
    }

    /**
     * Moves a copy 20 dp right and down on screen, as the copy gesture does.
     */
    public void offsetForDuplicate() {
        // Because translateX and translateY divide by the camera scale, the nudge looks the same
        // on screen at any zoom.
        float nudge = DensityUtils.dpToPx(20);
        translateX(nudge);
        translateY(nudge);
    }

    public void applyToCanvas(Canvas canvas) {
        canvas.concat(getFullMatrix());
    }

    public void invertMapPointsInPlace(float[] array) {
        mapPointsInverse(array, array);
    }
}
