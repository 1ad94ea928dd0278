/*
 * Fits a source of known size into a destination area and keeps that mapping as the inherited
 * matrix, which can be applied to a Canvas or used to map the source bounds. Both sizes must be
 * set, in either order, before the matrix is built, because applyPivot does nothing while any of
 * the four dimensions is zero. The pivot is the source centre, and translations are applied in
 * destination space.
 */
package com.next.atextxt.transform;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;

public class CameraTransform extends AbstractTransform {
    public float destWidth = 0;
    public float destHeight = 0;
    public float sourceWidth = 0;
    public float sourceHeight = 0;

    public CameraTransform() {
    }

    /**
     * Setting a size rebuilds the matrix from scratch, which drops any rotation, zoom or pan made
     * so far.
     */
    public void setSourceSize(int width, int height) {
        this.sourceWidth = width;
        this.sourceHeight = height;
        applyPivot(Pivot.CENTER);
    }

    public void setDestSize(int width, int height) {
        this.destWidth = width;
        this.destHeight = height;
        applyPivot(Pivot.CENTER);
    }

    @Override
    public float getPivotX() {
        return sourceWidth / 2;
    }

    @Override
    public float getPivotY() {
        return sourceHeight / 2;
    }

    /**
     * CENTER fits the whole source inside the destination with uniform scale and centring; for
     * example, a 1000x500 source in a 500x500 destination is scaled by 0.5 and moved down 125.
     * ORIGINAL only shifts by half the source size, at scale 1. refreshScale then syncs the scale
     * fields and notifies the listener.
     */
    public void applyPivot(Pivot pivot) {
        if (this.destWidth != 0 && this.destHeight != 0 && this.sourceWidth != 0 && this.sourceHeight != 0) {
            matrix.reset();
            rotation = 0;
            switch (pivot) {
                case ORIGINAL:
                    matrix.setTranslate(sourceWidth / 2, sourceHeight / 2);
                    matrix.postScale(1, 1);
                    break;
                case CENTER:
                    RectF source = new RectF(0, 0, sourceWidth, sourceHeight);
                    RectF dest = new RectF(0, 0, destWidth, destHeight);
                    matrix.setRectToRect(source, dest, Matrix.ScaleToFit.CENTER);
                    break;
                default:
                    // handle center
                    applyPivot(Pivot.CENTER);
                    break;
            }
            refreshScale();
        }
    }

    public CameraTransform(Parcel in) {
        // The parcelled state is not read back; the transform starts fresh.
    }

    public static final Creator<CameraTransform> CREATOR = new Creator<CameraTransform>() {
        @Override
        public CameraTransform createFromParcel(Parcel in) {
            return new CameraTransform(in);
        }

        @Override
        public CameraTransform[] newArray(int size) {
            return new CameraTransform[size];
        }
    };

    /**
     * copyFrom gives the copy its own Matrix, so transforming the copy leaves this one unchanged.
     * The listener is not carried over.
     */
    public CameraTransform copy() {
        CameraTransform out = new CameraTransform();
        out.copyFrom(this);
        out.destWidth = this.destWidth;
        out.destHeight = this.destHeight;
        out.sourceWidth = this.sourceWidth;
        out.sourceHeight = this.sourceHeight;
        return out;
    }

    /**
     * The source height as currently drawn; for example, 500 at scale 0.5 gives 250.
     */
    public float getScaledHeight() {
        return sourceHeight * getScaleY();
    }

    public float getSourceHeight() {
        return sourceHeight;
    }

    public float getSourceWidth() {
        return sourceWidth;
    }

    public float getDestHeight() {
        return destHeight;
    }

    public float getDestWidth() {
        return destWidth;
    }

    /**
     * Post-translation moves in destination pixels, whatever the current scale.
     */
    public void translateX(float v) {
        matrix.postTranslate(v, 0);
    }

    public void translateY(float v) {
        matrix.postTranslate(0, v);
    }

    /**
     * Sets the rectangle to the source bounds and maps it, giving the axis-aligned box the source
     * covers in the destination. A null argument is ignored.
     */
    public void mapSourceRect(RectF resultOut) {
        if (resultOut == null) return;
        resultOut.set(0,0,sourceWidth, sourceHeight);
        matrix.mapRect(resultOut);
    }

    public void applyToCanvas(Canvas canvas) {
        canvas.concat(matrix);
    }
}
