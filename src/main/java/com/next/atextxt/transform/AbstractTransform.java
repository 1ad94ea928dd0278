/*
 * Holds a 2D transformation as an Android Matrix together with running scale and rotation values.
 * Callers scale and rotate it around a pivot that subclasses supply, and it can be written to and
 * read from a Parcel. Scaling works in the transform's own coordinates, while rotation turns
 * around the pivot after mapping it through the current matrix, so in both cases the pivot stays
 * where it is. A registered TransformListener hears about scale changes but not about rotations.
 * refreshScale re-reads the scale fields from the matrix.
 */
package com.next.atextxt.transform;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MatrixSnapShot;
import unnamed.MatrixUtils;

/**
 * {@link AbstractTransform} is a superclass that provides transformation APIs
 * and a transformation matrix {@link #matrix} that can be used for rendering.
 */
public abstract class AbstractTransform implements Parcelable {
    /**
     * Shared by reference with snapshot() results and with the snapshot constructor. reset() and
     * copyFrom() put in a new object rather than editing this one.
     */
    public Matrix matrix = new Matrix();
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float rotation = 0.0f;
    /**
     * Scratch array that rotate() reuses to hold the pivot after it is mapped into the matrix's
     * output space.
     */
    public float[] pivot = new float[2];
    public TransformListener listener;

    public AbstractTransform() {
    }

    /**
     * Copies the matrix into a new object, so later edits to either transform stay separate. The
     * pivot and listener are not copied.
     */
    public void copyFrom(AbstractTransform transform) {
        this.matrix = new Matrix(transform.getMatrix());
        this.scaleX = transform.scaleX;
        this.scaleY = transform.scaleY;
        this.rotation = transform.rotation;
    }

    public enum Pivot {
        CENTER, ORIGINAL
    }

    /**
     * Pre-scaling works in untransformed coordinates, so the pivot from getPivotX and getPivotY
     * stays put. The field is multiplied, so scaleY(2) twice gives 4. A factor of exactly 1 sends
     * no notification.
     */
    public void scaleY(float value) {
        scaleY *= value;
        matrix.preScale(1f, value, getPivotX(), getPivotY());
        if (value != 1.0f) notifyListener();
    }

    public void scaleX(float value) {
        scaleX *= value;
        matrix.preScale(value, 1f, getPivotX(), getPivotY());
        if (value != 1.0f) notifyListener();
    }

    /**
     * The pivot is mapped through the current matrix first because postRotate works in output
     * space. Unlike scaling, this sends no notification to the listener.
     */
    public void rotate(float v) {
        rotation += v;
        pivot[0] = getPivotX();
        pivot[1] = getPivotY();
        matrix.mapPoints(pivot);
        matrix.postRotate(v, pivot[0], pivot[1]);
    }

    /**
     * Rotates by the difference from the stored angle; for example, at 30 degrees, rotateTo(90)
     * rotates by 60.
     */
    public void rotateTo(float v) {
        rotate(v - rotation);
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Only the field changes; the matrix keeps whatever rotation it already has.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Rounds the angle and wraps it into -180..180. For example, 270 becomes 270 - 180 = 90, then
     * 90 % 360 - 180 = -90, and -270 becomes 90.
     */
    public int getRotationDegrees() {
        int deg = Math.round(rotation);
        if (deg > 180) {
            deg -= 180;
            deg = (deg % 360) - 180;
        }
        if (deg < -180) {
            deg += 180;
            deg = (deg % 360) + 180;
        }
        return deg;
    }

    /**
     * The snapshot holds this same Matrix object, so later rotations or scalings show up in it
     * until reset() replaces the matrix.
     */
    public MatrixSnapShot snapshot() {
        MatrixSnapShot out = new MatrixSnapShot();
        out.matrix = this.matrix;
        out.scaleX = this.scaleX;
        out.scaleY = this.scaleY;
        out.rotation = this.rotation;
        return out;
    }

    /**
     * Call this after changing the matrix directly. The listener fires only if either derived
     * scale differs from the stored one.
     */
    public void refreshScale() {
        float scaleX = MatrixUtils.getScaleX(matrix);
        float scaleY = MatrixUtils.getScaleY(matrix);
        boolean flag = scaleX != this.scaleX || scaleY != this.scaleY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        if (flag) {
            notifyListener();
        }
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public abstract float getPivotX();

    public abstract float getPivotY();

    @Override
    public int describeContents() {
        return 0;
    }

    public final void notifyListener() {
        if (listener != null)
            listener.onChanged(this);
    }

    public void reset() {
        this.matrix = new Matrix();
        this.scaleX = 1f;
        this.scaleY = 1f;
        this.rotation = 0;
    }

    public static interface TransformListener {
        void onChanged(AbstractTransform transform);
    }

    /**
     * The order (nine matrix values, then scaleX, scaleY and rotation) must match the Parcel
     * constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        float[] m = new float[9];
        matrix.getValues(m);
        dest.writeFloatArray(m);
        dest.writeFloat(this.scaleX);
        dest.writeFloat(this.scaleY);
        dest.writeFloat(this.rotation);
    }

    public AbstractTransform(Parcel in) {
        float[] m = new float[9];
        in.readFloatArray(m);
        this.matrix = new Matrix();
        this.matrix.setValues(m);
        this.scaleX = in.readFloat();
        this.scaleY = in.readFloat();
        this.rotation = in.readFloat();
    }

    public AbstractTransform(MatrixSnapShot shot) {
        this.matrix = shot.matrix;
        this.scaleX = shot.scaleX;
        this.scaleY = shot.scaleY;
        this.rotation = shot.rotation;
    }

    /**
     * Maps the points in place from the matrix's output space back to untransformed space, using a
     * fresh inverse on each call.
     */
    public void invertMapPoints(float[] in) {
        Matrix rmMatrix = new Matrix();
        matrix.invert(rmMatrix);
        rmMatrix.mapPoints(in);
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setListener(TransformListener listener) {
        this.listener = listener;
    }
}
