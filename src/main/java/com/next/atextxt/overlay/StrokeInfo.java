/*
 * Holds a stroke's width and ARGB color as a small mutable value. Gson stores it in JSON under the
 * keys "width" and "color", and Android parcelling stores it as two ints. Equality and hashing
 * compare only these two fields. The Parcel constructor must read the ints in the same order that
 * writeToParcel writes them.
 */
package com.next.atextxt.overlay;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import unnamed.StrokeInfoCreator;

public class StrokeInfo implements Parcelable {

    //region Public Static Final Fields

    public static final Creator<StrokeInfo> CREATOR = new StrokeInfoCreator();

    //endregion

    //region Serialization

    @SerializedName("width")
    public int width = 0;

    /**
     * Defaults to opaque black. The width of 0 means no visible stroke, because
     * SvgOverlayStyle.hasStroke requires a width above 0.
     */
    @SerializedName("color")
    public int color = Color.BLACK;

    public StrokeInfo() {

    }

    public StrokeInfo(int strokeWidth, int strokeColor) {
        this.width = strokeWidth;
        this.color = strokeColor;
    }

    public StrokeInfo(StrokeInfo source) {
        this.width = source.width;
        this.color = source.color;
    }

    //endregion

    //region Copying

    public StrokeInfo copy() {
        StrokeInfo result = new StrokeInfo();
        result.width = width;
        result.color = color;
        return result;
    }

    //endregion

    //region Accessors

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public void setColor(int strokeColor) {
        this.color = strokeColor;
    }

    public void setWidth(final int strokeWidth) {
        width = strokeWidth;
    }

    //endregion

    //region java.lang.Object Members

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a StrokeInfo, even when both fields match.
        if (StrokeInfo.class != obj.getClass()) {
            return false;
        }
        StrokeInfo other = (StrokeInfo) obj;
        if (width != other.width) {
            return false;
        }
        if (color != other.color) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = width;
        // Uses the usual multiply-by-31 combine. Example: width 2 and color Color.BLACK
        // (-16777216) give 31*2 - 16777216 = -16777154.
        result = 31 * result + color;
        return result;
    }

    @Override
    public String toString() {
        return "StrokeInfo{" +
                "width=" + width +
                ", color=" + color +
                '}';
    }

    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        destination.writeInt(width);
        destination.writeInt(color);
    }

    /**
     * Reads width first and color second, as writeToParcel writes them; swapping the order on
     * either side would exchange the two values.
     */
    public StrokeInfo(Parcel source) {
        width = source.readInt();
        color = source.readInt();
    }

    //endregion

}
