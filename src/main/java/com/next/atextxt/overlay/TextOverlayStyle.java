/*
 * Holds every formatting option of a text overlay. Range helpers cover bold, italic, underline,
 * strikethrough, font, size, fill color, highlight color and stroke. Whole-text values cover
 * alignment, justification, spacing, shadow, texture, gradient, rotation, the td depth settings,
 * bend, opacity and blend mode. Gson persists the annotated fields under their keys, while format
 * is transient and moves only through copy() and the Parcel. readFromParcel and writeToParcel must
 * list the fields in the same order, and equals and hashCode look only at hasGradient.
 */
package com.next.atextxt.overlay;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;

import com.next.atextxt.AddTextApplication;

import java.io.File;

import unnamed.DensityUtils;
import unnamed.EditorTool;
import com.google.gson.annotations.SerializedName;
import unnamed.StringUtils;
import unnamed.TextOverlayStyleCreator;

public class TextOverlayStyle implements Parcelable {

    //region Public Static Final Fields

    public static final int DEFAULT_TEXT_SIZE = AddTextApplication.getInstance().getResources().getDimensionPixelSize(com.next.atextxt.R.dimen.default_text_size);

    /**
     * Both shadow offsets are computed once at class load through DensityUtils.dpToPx from 2 dp.
     */
    public static final float DEFAULT_SHADOW_OFFSET_X = DensityUtils.dpToPx(2.0F);

    public static final float DEFAULT_SHADOW_OFFSET_Y = DensityUtils.dpToPx(2.0F);

    /**
     * Black with alpha 191 of 255, about 75% opaque.
     */
    public static final int DEFAULT_SHADOW_COLOR = Color.argb(191, 0, 0, 0);

    public static final Parcelable.Creator<TextOverlayStyle> CREATOR = new TextOverlayStyleCreator();

    //endregion

    //region Serialization

    @SerializedName("textureFilePath")
    public String texturePath;

    /**
     * Read by hasGradient(). This is separate from hasNoGradient(), which checks the two colors,
     * so the flag can be true while both colors are 0.
     */
    @SerializedName("hasGradient")
    public boolean hasGradient;

    @SerializedName("tdEnabled")
    public boolean tdEnabled;

    @SerializedName("hasShadow")
    public boolean hasShadow;

    @SerializedName("hasTexture")
    public boolean hasTexture;

    /**
     * Being transient, it returns to FORMAT after a JSON load.
     */
    public transient EditorTool format = EditorTool.FORMAT;

    /**
     * Gson stores these enums by constant name, while the Parcel stores them by ordinal.
     */
    @SerializedName("paintAlign")
    public Paint.Align paintAlign = Paint.Align.LEFT;

    @SerializedName("layoutAlign")
    public Layout.Alignment layoutAlign = Layout.Alignment.ALIGN_NORMAL;

    /**
     * 0 means no justification and any other value means justified; setHasJustification only ever
     * writes 0 or 1.
     */
    @SerializedName("justificationMode")
    public int justificationMode = 0;

    /**
     * Each range helper starts empty and is replaced wholesale by copy() and readFromParcel.
     */
    @SerializedName("italic")
    public RangeBinaryStyleHelper italic = new RangeBinaryStyleHelper();

    @SerializedName("bold")
    public RangeBinaryStyleHelper bold = new RangeBinaryStyleHelper();

    @SerializedName("underline")
    public RangeBinaryStyleHelper underline = new RangeBinaryStyleHelper();

    @SerializedName("strikethrough")
    public RangeBinaryStyleHelper strikethrough = new RangeBinaryStyleHelper();

    @SerializedName("fontInfo")
    public RangeFontInfoHelper fontInfo = new RangeFontInfoHelper();

    @SerializedName("fillStrokeWidthPercent")
    public int fillStrokeWidthPercent = 0;

    @SerializedName("textSize")
    public RangeSizeHelper textSize = new RangeSizeHelper();

    @SerializedName("fillColor")
    public RangeColorHelper fillColor = new RangeColorHelper();

    @SerializedName("highlightColor")
    public RangeColorHelper highlightColor = new RangeColorHelper();

    @SerializedName("letterSpace")
    public int letterSpace = 0;

    @SerializedName("lineSpace")
    public int lineSpace = 0;

    @SerializedName("stroke")
    public RangeStrokeInfoHelper stroke = new RangeStrokeInfoHelper();

    /**
     * A new style starts with the density-scaled 2 dp offset, not with 0.
     */
    @SerializedName("shadowOffsetX")
    public float shadowOffsetX = DEFAULT_SHADOW_OFFSET_X;

    @SerializedName("shadowOffsetY")
    public float shadowOffsetY = DEFAULT_SHADOW_OFFSET_Y;

    @SerializedName("shadowColor")
    public int shadowColor = DEFAULT_SHADOW_COLOR;

    @SerializedName("shadowBlurPercent")
    public int shadowBlurPercent = 25;

    @SerializedName("textureDegree")
    public int textureDegree = 0;

    /**
     * Scale 1, translate 0 and degree 0 together leave a texture in its original placement.
     */
    @SerializedName("textureScaleX")
    public float textureScaleX = 1;

    @SerializedName("textureScaleY")
    public float textureScaleY = 1;

    @SerializedName("textureTranslateX")
    public float textureTranslateX = 0;

    @SerializedName("textureTranslateY")
    public float textureTranslateY = 0;

    @SerializedName("gradientDegree")
    public int gradientDegree = 270;

    /**
     * While both gradient colors stay 0, hasNoGradient reports true.
     */
    @SerializedName("gradientStartColor")
    public int gradientStartColor = 0;

    @SerializedName("gradientEndColor")
    public int gradientEndColor = 0;

    @SerializedName("rotationX")
    public int rotationX = 0;

    @SerializedName("rotationY")
    public int rotationY = 0;

    @SerializedName("tdDepth")
    public int tdDepth = 20;

    @SerializedName("tdDarkness")
    public int tdDarkness = 40;

    @SerializedName("tdQuality")
    public int tdQuality = 1;

    /**
     * hasTdColor treats 0 as no color, so transparent black, whose value is also 0, cannot be kept
     * as a chosen color.
     */
    @SerializedName("tdColor")
    public int tdColor = 0;

    @SerializedName("bendProgress")
    public int bendProgress = 50;

    @SerializedName("opacity")
    public int opacity = 255;

    @SerializedName("blendMode")
    public int blendMode = -1;

    //endregion

    //region Initialization

    public TextOverlayStyle() {
    }

    public TextOverlayStyle(Parcel source) {
        // Overwrites every field, including the helpers and defaults set by the initializers
        // above.
        readFromParcel(source);
    }

    //endregion

    //region Accessors

    public boolean isTdEnabled() {
        return tdEnabled;
    }

    public void setTdEnabled(boolean tdEnabled) {
        this.tdEnabled = tdEnabled;
    }

    public int getTdDepth() {
        return tdDepth;
    }

    public void setTdDepth(int tdDepth) {
        this.tdDepth = tdDepth;
    }

    public int getTdDarkness() {
        return tdDarkness;
    }

    public void setTdDarkness(int tdDarkness) {
        this.tdDarkness = tdDarkness;
    }

    public int getTdQuality() {
        return tdQuality;
    }

    public int getTdColor() {
        return tdColor;
    }

    public void setTdColor(int tdColor) {
        this.tdColor = tdColor;
    }

    public boolean hasTdColor() {
        // Any nonzero int, including a fully transparent non-black color, counts as set.
        return tdColor != 0;
    }

    public int getBendProgress() {
        return bendProgress;
    }

    public void setBendProgress(int bendProgress) {
        this.bendProgress = bendProgress;
    }

    public void setHasTexture(boolean hasTexture) {
        this.hasTexture = hasTexture;
    }

    public int getTextureDegree() {
        return textureDegree;
    }

    public void setTextureDegree(int textureDegree) {
        this.textureDegree = textureDegree;
    }

    public RangeStrokeInfoHelper getStroke() {
        return stroke;
    }

    public RangeBinaryStyleHelper getStrikethrough() {
        return strikethrough;
    }

    public RangeBinaryStyleHelper getUnderline() {
        return underline;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int percent) {
        // Stores the argument unchanged; no percent-to-alpha conversion happens here, and the
        // default of 255 shows the field holds a raw value.
        opacity = percent;
    }

    public float getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void setShadowOffsetX(float shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
    }

    public void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
    }

    public float getShadowOffsetY() {
        return shadowOffsetY;
    }

    public void setShadowOffsetY(float shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
    }

    public boolean hasShadow() {
        return hasShadow;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowBlurPercent() {
        return shadowBlurPercent;
    }

    public void setShadowBlurPercent(int percent) {
        this.shadowBlurPercent = percent;
    }

    public boolean hasTexture() {
        return hasTexture;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public float getTextureScaleX() {
        return textureScaleX;
    }

    public void setTextureScaleX(float textureScaleX) {
        this.textureScaleX = textureScaleX;
    }

    public float getTextureScaleY() {
        return textureScaleY;
    }

    public void setTextureScaleY(float textureScaleY) {
        this.textureScaleY = textureScaleY;
    }

    public float getTextureTranslateX() {
        return textureTranslateX;
    }

    public void setTextureTranslateX(float textureTranslateX) {
        this.textureTranslateX = textureTranslateX;
    }

    public float getTextureTranslateY() {
        return textureTranslateY;
    }

    public void setTextureTranslateY(float textureTranslateY) {
        this.textureTranslateY = textureTranslateY;
    }

    public boolean hasGradient() {
        return hasGradient;
    }

    public int getGradientDegree() {
        return gradientDegree;
    }

    public void setGradientDegree(int gradientDegree) {
        this.gradientDegree = gradientDegree;
    }

    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public void setGradientStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    public int getGradientEndColor() {
        return gradientEndColor;
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    public int getRotationX() {
        return rotationX;
    }

    public void setRotationX(int rotationX) {
        this.rotationX = rotationX;
    }

    public int getRotationY() {
        return rotationY;
    }

    public void setRotationY(int rotationY) {
        this.rotationY = rotationY;
    }

    public RangeSizeHelper getTextSize() {
        return textSize;
    }

    public int getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    //endregion

    //region Copying

    public TextOverlayStyle copy() {
        // Copies every field. Each range helper goes through its own copy() so the two styles do
        // not share helper objects; the rest are primitives, enums or the texture path String, so
        // assignment is enough.
        TextOverlayStyle result = new TextOverlayStyle();
        result.format = format;
        result.paintAlign = paintAlign;
        result.layoutAlign = layoutAlign;
        result.justificationMode = justificationMode;
        result.italic = italic.copy();
        result.bold = bold.copy();
        result.underline = underline.copy();
        result.strikethrough = strikethrough.copy();
        result.fillStrokeWidthPercent = fillStrokeWidthPercent;
        result.fontInfo = fontInfo.copy();
        result.textSize = textSize.copy();
        result.fillColor = fillColor.copy();
        result.highlightColor = highlightColor.copy();
        result.letterSpace = letterSpace;
        result.lineSpace = lineSpace;
        result.stroke = stroke.copy();
        result.hasShadow = hasShadow;
        result.shadowOffsetX = shadowOffsetX;
        result.shadowOffsetY = shadowOffsetY;
        result.shadowColor = shadowColor;
        result.shadowBlurPercent = shadowBlurPercent;
        result.hasTexture = hasTexture;
        result.texturePath = texturePath;
        result.textureDegree = textureDegree;
        result.textureScaleX = textureScaleX;
        result.textureScaleY = textureScaleY;
        result.textureTranslateX = textureTranslateX;
        result.textureTranslateY = textureTranslateY;
        result.hasGradient = hasGradient;
        result.gradientDegree = gradientDegree;
        result.gradientStartColor = gradientStartColor;
        result.gradientEndColor = gradientEndColor;
        result.rotationX = rotationX;
        result.rotationY = rotationY;
        result.tdEnabled = tdEnabled;
        result.tdDepth = tdDepth;
        result.tdDarkness = tdDarkness;
        result.tdQuality = tdQuality;
        result.tdColor = tdColor;
        result.bendProgress = bendProgress;
        result.opacity = opacity;
        result.blendMode = blendMode;
        return result;
    }

    //endregion

    //region Methods

    public boolean hasNoGradient() {
        // Looks only at the colors: both 0 means no gradient, whatever hasGradient says, and one
        // nonzero color is enough to count as a gradient.
        return gradientStartColor == 0 && gradientEndColor == 0;
    }

    public boolean hasRotation() {
        // A nonzero angle on either axis counts as rotated.
        return rotationX != 0 || rotationY != 0;
    }

    public void setHasJustification(boolean value) {
        justificationMode = value ? 1 : 0;
    }

    /**
     * Compares only hasGradient, so two styles with entirely different formatting are equal if
     * that flag matches. hashCode uses the same single field, so any field added here must be
     * added there too.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses instanceof, so a subclass instance can equal a TextOverlayStyle, unlike
        // StrokeInfo's exact-class test.
        if (!(obj instanceof TextOverlayStyle)) {
            return false;
        }
        TextOverlayStyle other = (TextOverlayStyle) obj;
        return hasGradient == other.hasGradient;
    }

    public void setLetterSpace(int letterSpace) {
        this.letterSpace = letterSpace;
    }

    public RangeBinaryStyleHelper getBold() {
        return bold;
    }

    public EditorTool getFormat() {
        return format;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the result is
        // 31 + 1231 = 1262 or 31 + 1237 = 1268.
        result = prime * result + (hasGradient ? 1231 : 1237);
        return result;
    }

    public RangeColorHelper getFillColor() {
        return fillColor;
    }

    public RangeFontInfoHelper getFontInfo() {
        return fontInfo;
    }

    public boolean hasHighlightColor() {
        // Decided by the helper's ranges as judged by StringUtils.isEmpty, not by any color value.
        return !StringUtils.isEmpty(highlightColor.getRanges());
    }

    public boolean hasJustification() {
        return justificationMode != 0;
    }

    public int getJustificationMode() {
        return justificationMode;
    }

    public boolean hasStroke() {
        // Depends on whether any stroke ranges exist, whereas SvgOverlayStyle.hasStroke checks a
        // stroke width.
        return !StringUtils.isEmpty(stroke.getRanges());
    }

    //endregion

    //region Accessors

    public void setHighlightColor(RangeColorHelper highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setLayoutAlign(Layout.Alignment align) {
        layoutAlign = align;
    }

    public Layout.Alignment getLayoutAlign() {
        return layoutAlign;
    }

    public void setFormat(EditorTool editorTool) {
        format = editorTool;
    }

    public RangeBinaryStyleHelper getItalic() {
        return italic;
    }

    public boolean hasTextureFile() {
        // Checks the file system on each call. A path whose file has been deleted gives false,
        // even though hasTexture may still be true.
        return !StringUtils.isNullOrEmpty(texturePath) && new File(texturePath).exists();
    }

    public int getLetterSpace() {
        return letterSpace;
    }

    public RangeColorHelper getHighlightColor() {
        return highlightColor;
    }

    @Override
    public String toString() {
        // Reports only hasGradient, matching what equals compares.
        return "TextOverlayStyle [hasGradient=" + hasGradient + "]";
    }

    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    //endregion

    //region Implementation

    public void setHasGradient(boolean value) {
        hasGradient = value;
    }

    /**
     * Being final, it cannot be overridden by a subclass, whose override would otherwise run from
     * this class's constructor before the subclass's own fields are set.
     */
    public final void readFromParcel(Parcel source) {
        // Enums are rebuilt by indexing values(). An index out of range throws
        // ArrayIndexOutOfBoundsException, and reordering constants changes how existing parcels
        // decode.
        format = EditorTool.values()[source.readInt()];
        paintAlign = Paint.Align.values()[source.readInt()];
        layoutAlign = Layout.Alignment.values()[source.readInt()];
        justificationMode = source.readInt();
        // readParcelable returns null where null was written, so these helpers can end up null
        // after reading.
        italic = source.readParcelable(RangeBinaryStyleHelper.class.getClassLoader());
        bold = source.readParcelable(RangeBinaryStyleHelper.class.getClassLoader());
        underline = source.readParcelable(RangeBinaryStyleHelper.class.getClassLoader());
        strikethrough = source.readParcelable(RangeBinaryStyleHelper.class.getClassLoader());
        fillStrokeWidthPercent = source.readInt();
        fontInfo = source.readParcelable(RangeFontInfoHelper.class.getClassLoader());
        textSize = source.readParcelable(RangeSizeHelper.class.getClassLoader());
        fillColor = source.readParcelable(RangeColorHelper.class.getClassLoader());
        highlightColor = source.readParcelable(RangeColorHelper.class.getClassLoader());
        letterSpace = source.readInt();
        lineSpace = source.readInt();
        stroke = source.readParcelable(RangeStrokeInfoHelper.class.getClassLoader());
        // Booleans come back true only for exactly 1, which matches writeToParcel's 1/0 encoding.
        hasShadow = source.readInt() == 1 ? true : false;
        shadowOffsetX = source.readFloat();
        shadowOffsetY = source.readFloat();
        shadowColor = source.readInt();
        shadowBlurPercent = source.readInt();
        hasTexture = source.readInt() == 1 ? true : false;
        // A null path written by writeString reads back as null.
        texturePath = source.readString();
        textureDegree = source.readInt();
        textureScaleX = source.readFloat();
        textureScaleY = source.readFloat();
        textureTranslateX = source.readFloat();
        textureTranslateY = source.readFloat();
        hasGradient = source.readInt() == 1 ? true : false;
        gradientDegree = source.readInt();
        gradientStartColor = source.readInt();
        gradientEndColor = source.readInt();
        rotationX = source.readInt();
        rotationY = source.readInt();
        tdEnabled = source.readInt() == 1 ? true : false;
        tdDepth = source.readInt();
        tdDarkness = source.readInt();
        tdQuality = source.readInt();
        tdColor = source.readInt();
        bendProgress = source.readInt();
        opacity = source.readInt();
        blendMode = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        // A Parcel has no field names, so this order must match readFromParcel line for line. One
        // mismatch shifts every later value, and new fields belong at the same position in both
        // methods.
        destination.writeInt(format.ordinal());
        destination.writeInt(paintAlign.ordinal());
        destination.writeInt(layoutAlign.ordinal());
        destination.writeInt(justificationMode);
        destination.writeParcelable(italic, flags);
        destination.writeParcelable(bold, flags);
        destination.writeParcelable(underline, flags);
        destination.writeParcelable(strikethrough, flags);
        destination.writeInt(fillStrokeWidthPercent);
        destination.writeParcelable(fontInfo, flags);
        destination.writeParcelable(textSize, flags);
        destination.writeParcelable(fillColor, flags);
        destination.writeParcelable(highlightColor, flags);
        destination.writeInt(letterSpace);
        destination.writeInt(lineSpace);
        destination.writeParcelable(stroke, flags);
        // Flags are written as 1 or 0 and read back with the == 1 test in readFromParcel.
        destination.writeInt(hasShadow ? 1 : 0);
        destination.writeFloat(shadowOffsetX);
        destination.writeFloat(shadowOffsetY);
        destination.writeInt(shadowColor);
        destination.writeInt(shadowBlurPercent);
        destination.writeInt(hasTexture ? 1 : 0);
        // writeString accepts a null texture path, so a style without a texture parcels without
        // error.
        destination.writeString(texturePath);
        destination.writeInt(textureDegree);
        destination.writeFloat(textureScaleX);
        destination.writeFloat(textureScaleY);
        destination.writeFloat(textureTranslateX);
        destination.writeFloat(textureTranslateY);
        destination.writeInt(hasGradient ? 1 : 0);
        destination.writeInt(gradientDegree);
        destination.writeInt(gradientStartColor);
        destination.writeInt(gradientEndColor);
        destination.writeInt(rotationX);
        destination.writeInt(rotationY);
        destination.writeInt(tdEnabled ? 1 : 0);
        destination.writeInt(tdDepth);
        destination.writeInt(tdDarkness);
        destination.writeInt(tdQuality);
        destination.writeInt(tdColor);
        destination.writeInt(bendProgress);
        destination.writeInt(opacity);
        // This is the last value readFromParcel consumes; anything written after it would be
        // ignored on reading.
        destination.writeInt(blendMode);
    }

    //endregion

}
