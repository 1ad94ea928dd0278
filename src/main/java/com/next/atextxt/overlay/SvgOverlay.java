/*
 * Draws a vector path parsed from the overlay text by SvgPath, using a fill paint and an outline
 * paint that is drawn beneath it. setText parses the text, copies the parsed path and rebuilds
 * both paints from the current SvgOverlayStyle, so style must be assigned before setText runs.
 * Each style setter changes the style, refreshes only the paints it affects, then calls
 * notifyChanged. The reported size adds the padding on both sides, and drawContent shifts by that
 * padding so the outline stays inside the bounds. The overlay converts to and from SvgOverlayData
 * for projects and parcels its style before its text.
 */
package com.next.atextxt.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.transform.OverlayTransform;

import unnamed.OverlayData;
import unnamed.SvgOverlayCreator;
import unnamed.SvgOverlayData;
import unnamed.SvgPath;

public class SvgOverlay extends AbstractOverlay {

    //region Public Static Final Fields

    public static final Parcelable.Creator<SvgOverlay> CREATOR = new SvgOverlayCreator();

    //endregion

    //region Fields

    public String text;
    /**
     * Read directly by setText, getPadding and both paint updaters, so it must be non-null before
     * any of them runs.
     */
    public SvgOverlayStyle style;
    public Path path = new Path();
    public Paint strokePaint;
    public Paint fillPaint;
    /**
     * After parse, its path, width and height supply the drawn shape and the base size; setText
     * copies the parsed path into path.
     */
    public SvgPath svg = new SvgPath();

    //endregion

    //region Initialization

    public SvgOverlay() {
        super("VS");
    }

    public SvgOverlay(final String text, final SvgOverlayStyle style) {
        this(text, null, style);
    }

    public SvgOverlay(final String text, final OverlayTransform transform, final SvgOverlayStyle style) {
        super("VS", transform);
        this.style = style;
        setText(text);
    }

    public SvgOverlay(final Parcel source) {
        super("VS", source);
        // Reads the style before calling setText, which needs it to build the paints. The order
        // matches writeToParcel, which writes the style and then the text after the base fields.
        style = source.readParcelable(SvgOverlayStyle.class.getClassLoader());
        setText(source.readString());
    }

    //endregion

    //region Accessors

    public String getText() {
        return text;
    }

    public SvgOverlayStyle getStyle() {
        return style;
    }

    public final boolean hasStroke() {
        return style.hasStroke();
    }

    // Offset keeping the outline and the non-filled stroke inside the bounds
    public final float getPadding() {
        // A stroke is centred on the path, so half of each stroke width falls outside it. Example:
        // stroke width 5, unfilled, fill stroke width 20 gives (10 + 20) / 2 = 15.
        float pad = 0;
        if (style.hasStroke()) {
            pad += style.getStroke().getWidth() * 2.0F;
        }
        if (!style.isFilled()) {
            pad += style.getFillStrokeWidth();
        }
        pad /= 2;
        return pad;
    }

    //endregion

    //region Implementation

    public final void updateStrokePaint() {
        // A null stroke leaves the paint as it was. The width is the fill line width (when
        // unfilled) plus twice the stroke width. Drawn beneath the fill, this shows one stroke
        // width beyond each side: width 5 on a filled shape gives a 10 px paint, 5 px of which is
        // visible outside.
        StrokeInfo strokeInfo = style.getStroke();
        if (strokeInfo != null) {
            int strokeWidth = 0;
            if (!style.isFilled()) {
                strokeWidth += style.getFillStrokeWidth();
            }
            strokeWidth += 2 * strokeInfo.getWidth();
            strokePaint.setStrokeWidth(strokeWidth);
            int color = style.getStroke().getColor();
            // Replaces the stroke color's own alpha with the style opacity, whereas
            // updateFillPaint scales the fill's alpha instead.
            color = Color.argb(style.getOpacity(), Color.red(color), Color.green(color), Color.blue(color));
            strokePaint.setColor(color);
        }
    }

    public final void updateFillPaint() {
        // Only an unfilled style draws the path as a line, so only then does the fill paint's
        // stroke width matter.
        if (!style.isFilled()) {
            fillPaint.setStrokeWidth(style.getFillStrokeWidth());
        }
        int color = style.getFillColor();
        // Scales the fill color's alpha by opacity/255. Example: alpha 200 with opacity 128 gives
        // round(200 * 0.502) = 100.
        color = Color.argb(
                Math.round(Color.alpha(color) * (style.getOpacity() / 255f)),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
        );
        fillPaint.setColor(color);
    }

    public final void setText(String text) {
        this.text = text;
        svg.parse(text);
        path.set(svg.path);
        // Both paints are rebuilt on every call, and the FILL or STROKE choice follows the filled
        // flag at this moment; changing filled later has no effect on the paint until setText runs
        // again.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (style.isFilled()) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStrokeJoin(Paint.Join.ROUND);
            fillPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        updateFillPaint();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        updateStrokePaint();
    }

    //endregion

    //region Base Class Members

    @Override
    public void copyFrom(final AbstractOverlay source) {
        super.copyFrom(source);
        // Assigns references rather than copies, so afterwards both overlays share one style,
        // parser, path and paint pair, and an edit through either one shows in both. A source of
        // another overlay type throws ClassCastException.
        SvgOverlay sourceVector = (SvgOverlay) source;
        this.text = sourceVector.text;
        this.svg = sourceVector.svg;
        this.style = sourceVector.style;
        this.path = sourceVector.path;
        this.fillPaint = sourceVector.fillPaint;
        this.strokePaint = sourceVector.strokePaint;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // The save/restore pair undoes the padding translation for the caller. The outline is
        // drawn first so the fill covers its inner half.
        canvas.save();
        float pdd = getPadding();
        canvas.translate(pdd, pdd);
        if (hasStroke()) {
            canvas.drawPath(path, strokePaint);
        }
        canvas.drawPath(path, fillPaint);
        canvas.restore();
    }

    //endregion

    //region Methods

    public void setFillStrokeWidth(int width) {
        // Refreshes both paints because the fill line width is also part of the stroke paint's
        // width.
        style.setFillStrokeWidth(width);
        updateFillPaint();
        updateStrokePaint();
        notifyChanged();
    }

    public void setOpacity(int progress) {
        style.setOpacity(progress);
        updateFillPaint();
        updateStrokePaint();
        notifyChanged();
    }

    public void setStrokeWidth(int width) {
        // The style creates a default stroke if none exists, so this can make an outline appear.
        style.setStrokeWidth(width);
        updateStrokePaint();
        notifyChanged();
    }

    //endregion

    //region Base Class Members

    @Override
    public AbstractOverlay duplicate() {
        // Gives the duplicate its own copy of the style, so later edits to one overlay do not
        // change the other.
        SvgOverlay result = new SvgOverlay(text, style.copy());
        copyTo(result);
        return result;
    }


    @Override
    public OverlayData toProjData() {
        SvgOverlayData result = new SvgOverlayData();
        fillProjData(result);
        result.text = text;
        // Stores the live style object, not a copy.
        result.style = style;
        return result;
    }

    @Override
    public float getHeight() {
        // Example: a parsed height of 100 with padding 15 reports 130.
        return svg.height + 2 * getPadding();
    }

    @Override
    public float getWidth() {
        return svg.width + 2 * getPadding();
    }

    //endregion

    //region static

    public static SvgOverlay fromProjData(OverlayData projData) {
        SvgOverlayData typedProjData = (SvgOverlayData) projData;
        SvgOverlayStyle style = typedProjData.style;
        // Project data without a style falls back to a default style: filled black, opacity 255,
        // no stroke.
        if (style == null) {
            style = new SvgOverlayStyle();
        }
        SvgOverlay result = new SvgOverlay(typedProjData.text, new OverlayTransform(typedProjData.transform), style);
        result.readProjData(projData);
        return result;
    }

    //endregion

    //region Parcelable

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        super.writeToParcel(destination, flags);
        destination.writeParcelable(style, flags);
        destination.writeString(text);
    }

    //endregion

    //region Methods

    public void setFillColor(int color) {
        style.setFillColor(color);
        updateFillPaint();
        notifyChanged();
    }

    public void clearStroke() {
        // Leaves strokePaint as it is; drawContent then skips the outline because hasStroke
        // becomes false.
        style.clearStroke();
        notifyChanged();
    }

    /**
     * The Integer is unboxed further down, so passing null throws NullPointerException.
     */
    public void setStrokeColor(Integer color) {
        style.setStrokeColor(color);
        updateStrokePaint();
        notifyChanged();
    }
    //endregion

}
