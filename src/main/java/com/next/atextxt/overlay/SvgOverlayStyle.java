/*
 * Describes how a vector overlay is painted: either filled or drawn as a line of fillStrokeWidth,
 * with a fill color, an optional outline (StrokeInfo) and an opacity that SvgOverlay uses as an
 * alpha out of 255. Gson persists the annotated fields, while fillType is transient and travels
 * only through the Parcel. The stroke stays null until a stroke width or color is set, and
 * clearStroke returns it to null.
 */
package com.next.atextxt.overlay;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EditorToolType;
import com.google.gson.annotations.SerializedName;
import unnamed.SvgOverlayStyleCreator;

public class SvgOverlayStyle implements Parcelable {

    //region Public Static Final Fields

    public static final Creator<SvgOverlayStyle> CREATOR = new SvgOverlayStyleCreator();

    //endregion

    //region Serialization

    @SerializedName("filled")
    public boolean filled = true;

    /**
     * Used only when filled is false, as the line width for the path.
     */
    @SerializedName("fillStrokeWidthPx")
    public int fillStrokeWidth = 20;

    @SerializedName("fillColor")
    public int fillColor = Color.BLACK;

    @SerializedName("stroke")
    public StrokeInfo stroke = null;

    @SerializedName("opacity")
    public int opacity = 255;

    /**
     * Gson skips transient fields, so after a JSON load this is always COLOR; only copy() and the
     * Parcel preserve a different value.
     */
    public transient EditorToolType fillType = EditorToolType.COLOR;

    public SvgOverlayStyle() {
    }
    
    //endregion

    //region Copying

    public SvgOverlayStyle copy() {
        SvgOverlayStyle result = new SvgOverlayStyle();
        result.filled = filled;
        result.fillStrokeWidth = fillStrokeWidth;
        result.fillColor = fillColor;
        // Copies the stroke through its copy constructor, so editing the copy's stroke leaves this
        // one unchanged.
        if (stroke != null) {
            result.stroke = new StrokeInfo(stroke);
        }
        result.opacity = opacity;
        result.fillType = fillType;
        return result;
    }

    //endregion

    //region Accessors

    public boolean isFilled() {
        return filled;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getFillStrokeWidth() {
        return fillStrokeWidth;
    }

    public StrokeInfo getStroke() {
        return stroke;
    }

    public boolean hasStroke() {
        // A stroke with width 0 counts as no stroke.
        return stroke != null && stroke.getWidth() > 0;
    }

    public int getOpacity() {
        return opacity;
    }

    public EditorToolType getFillType() {
        return fillType;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setFillStrokeWidth(int fillStrokeWidth) {
        this.fillStrokeWidth = fillStrokeWidth;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setStrokeWidth(int width) {
        ensureStroke();
        stroke.setWidth(width);
    }

    public void clearStroke() {
        stroke = null;
    }

    public final void ensureStroke() {
        if (stroke == null) {
            // The first stroke edit creates a white outline of width 20. Setting only a color on a
            // null stroke therefore yields width 20 in that color.
            stroke = new StrokeInfo(20, Color.WHITE);
        }
    }

    public void setStrokeColor(Integer color) {
        ensureStroke();
        stroke.setColor(color);
    }

    //endregion

    //region Methods

    public void setFillType(EditorToolType selected) {
        fillType = selected;
    }

    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        destination.writeInt(filled ? 1 : 0);
        destination.writeInt(fillStrokeWidth);
        destination.writeInt(fillColor);
        destination.writeParcelable(stroke, flags);
        destination.writeInt(opacity);
        // Stored as an ordinal and read back with values()[i], so reordering EditorToolType's
        // constants changes what existing parcels decode to.
        destination.writeInt(fillType.ordinal());
    }

    public SvgOverlayStyle(final Parcel source) {
        filled = source.readInt() != 0 ? true : false;
        fillStrokeWidth = source.readInt();
        fillColor = source.readInt();
        // A stroke written as null comes back as null, which keeps the "no stroke" state.
        stroke = source.readParcelable(StrokeInfo.class.getClassLoader());
        opacity = source.readInt();
        fillType = EditorToolType.values()[source.readInt()];
    }

    //endregion
}
