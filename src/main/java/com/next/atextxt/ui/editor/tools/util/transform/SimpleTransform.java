/*
 * Holds a two-dimensional translation, scale and rotation as public float fields. Its setters
 * return the same object, so calls can be chained. Instances can be written to and read back from
 * an Android Parcel in one fixed order: translateX, translateY, scaleX, scaleY, rotation.
 * inverseTransformPoint maps a point on the canvas back into the object's own unrotated, unscaled
 * space.
 */
package com.next.atextxt.ui.editor.tools.util.transform;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SimpleTransformCreator;

/**
 * Simple transform object to translate, scale and rotate objects on two dimensional canvas.
 */

// TODO SimpleTransform does not support shearing transformation!
public class SimpleTransform implements Parcelable {

    public float translateX;
    public float translateY;
    public float scaleX;
    public float scaleY;
    public float rotation;

    public SimpleTransform(float translateX, float translateY, float scaleX, float scaleY,
            float rotation) {
        // The constructor assigns its values through the setters rather than writing the fields
        // directly.
        setTranslation(translateX, translateY);
        setScale(scaleX, scaleY);
        setRotation(rotation);
    }

    /**
     * Creates a SimpleTransform from Parcelable.
     */
    public SimpleTransform(Parcel source) {
        // The reads must follow the order used in writeToParcel. Java evaluates the arguments left
        // to right, so the first float read becomes X.
        setTranslation(source.readFloat(), source.readFloat());
        setScale(source.readFloat(), source.readFloat());
        setRotation(source.readFloat());
    }

    public final SimpleTransform setTranslation(float translateX, float translateY) {
        setTranslationX(translateX);
        setTranslationY(translateY);
        return this;
    }

    public SimpleTransform setTranslationX(float translateX) {
        this.translateX = translateX;
        return this;
    }

    public SimpleTransform setTranslationY(float translateY) {
        this.translateY = translateY;
        return this;
    }

    public final SimpleTransform setScale(float scaleX, float scaleY) {
        setScaleX(scaleX);
        setScaleY(scaleY);
        return this;
    }

    public SimpleTransform setScaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    public SimpleTransform setScaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public SimpleTransform setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(translateX);
        dest.writeFloat(translateY);
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
        dest.writeFloat(rotation);
    }

    /**
     * Create an identity transform.
     */
    public static SimpleTransform identity() {
        // Zero translation, unit scale and zero rotation, so inverseTransformPoint returns every
        // point unchanged.
        return new SimpleTransform(0, 0, 1, 1, 0);
    }

    /**
     * Maps a point back through this transform: removes translation, then rotation and scale.
     */
    public final void inverseTransformPoint(final PointF source, final PointF dest) {
        // Only source.y is read after dest.x is written, so this step still works when source and
        // dest are the same PointF.
        dest.x = source.x - getTranslateX();
        dest.y = source.y - getTranslateY();

        // The offset is converted to polar form, and rotation (in degrees) is subtracted as
        // radians. For example, with translation (10,0), rotation 90 and scale (2,2), the source
        // (10,4) gives an offset of (0,4), so angle is π/2, rad is π/2, h is 4 and r is 0.
        double angle = Math.atan2(dest.y, dest.x);
        double rad = Math.PI * getRotation() / 180.0;
        float h = (float)Math.sqrt(dest.x * dest.x + dest.y * dest.y);
        double r = (float)(angle - rad);

        // Each axis is divided by its own scale, so the example above ends at (2,0). A scale of
        // zero gives infinite or NaN coordinates.
        dest.x = (float)(h * Math.cos(r) / getScaleX());
        dest.y = (float)(h * Math.sin(r) / getScaleY());
    }

    public final void inverseTransformInPlace(final PointF pt) {
        // Works in place because of the read order noted in inverseTransformPoint.
        inverseTransformPoint(pt, pt);
    }

    /**
     * Android's Parcel machinery finds this static field by name to rebuild instances.
     */
    public static final Parcelable.Creator<SimpleTransform> CREATOR = new SimpleTransformCreator();
}
