/*
 * Freehand brush for the mask. Touch points are mapped from editor-view coordinates into
 * mask-bitmap pixels and joined into a smoothed path. On every move the whole path is stroked onto
 * the editor's overlay canvas, and the editor composites base plus overlay into the mask. On
 * release the padded stroke bounds go to the editor, which records the pre-stroke pixels for undo
 * and folds the stroke into its base. applyBrush turns size, opacity and hardness into stroke
 * width, alpha and blur, and does nothing until the editor has a mask bitmap.
 */
package com.next.atextxt.ui.editor.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;

import com.next.atextxt.AddTextApplication;

import unnamed.BrushSizer;
import unnamed.MaskBrushToolCreator;
import unnamed.MaskTool;

public class MaskBrushTool extends MaskTool implements Parcelable {
    /**
     * Upper bound, in mask pixels, for both blur radii computed in applyBrush.
     */
    private static final float MAX_BLUR = 128f;
    /**
     * Brush settings as fractions: sizeFactor is passed to BrushSizer between minSize and maxSize,
     * opacity is scaled by 255 into paint alpha, and hardness sets blur as (1 - hardness) times
     * the size.
     */
    public float sizeFactor;
    public float opacity;
    public float hardness;

    public MaskEditor editor;
    public Paint strokePaint;
    public Paint fillPaint;
    public Path path;
    /**
     * Previous touch point in mask pixels; it is the control point of the next quadratic segment.
     */
    public float lastX, lastY;
    public PointF point;
    /**
     * Scratch rectangle reused by touchUp to hold the stroke's extent.
     */
    public RectF bounds;
    /**
     * Brush diameter limits in screen pixels: 1 dp and 100 dp converted through the display
     * metrics.
     */
    public float minSize, maxSize;
    public BrushMode mode;
    /**
     * When set, draw paints a filled circle of the current brush size at the canvas centre.
     */
    public boolean showCursor;

    public MaskBrushTool(MaskEditor editor) {
        attach(editor);
        mode = BrushMode.ERASE;
    }

    /**
     * Builds fresh paints, path and scratch objects and binds the editor. The parcel constructor
     * skips this, so a restored tool has no paints until attach runs. Settings are not applied
     * here; applyBrush must follow once the editor has a mask bitmap.
     */
    public void attach(MaskEditor editor) {
        this.editor = editor;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        path = new Path();
        point = new PointF();
        bounds = new RectF();
        minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, AddTextApplication.getInstance().getResources().getDisplayMetrics());
        maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, AddTextApplication.getInstance().getResources().getDisplayMetrics());
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        // Opacity only changes alpha, so the existing blur filters are kept.
        applyBrush(false);
    }

    public void setSizeFactor(float sizeFactor) {
        this.sizeFactor = sizeFactor;
        // Width feeds the blur radius, so the filters are rebuilt too.
        applyBrush(true);
    }

    // region Touch
    @Override
    public void touchDown(float x, float y) {
        point.set(x, y);
        // The path is kept in mask pixels, so it can be stroked straight onto the overlay bitmap,
        // which has the mask's size.
        toBitmapSpace(point);
        path.moveTo(point.x, point.y);
        lastX = point.x;
        lastY = point.y;
    }

    @Override
    public void touchMove(float x, float y) {
        point.set(x, y);
        toBitmapSpace(point);
        // A path holding only the moveTo counts as empty, so the first segment is a straight line
        // to the midpoint. Later segments curve through the previous point to the new midpoint.
        // Example: last (10, 10) and now (20, 30) give an end point of (15, 20) with control (10,
        // 10).
        if(path.isEmpty()) {
            path.lineTo((point.x + lastX) / 2f, (point.y + lastY) / 2f);
        }
        else {
            path.quadTo(lastX, lastY, (point.x + lastX) / 2f, (point.y + lastY) / 2f);
        }
        lastX = point.x;
        lastY = point.y;
        // The whole path is re-stroked on each move, not just the new segment.
        redraw();
    }

    @Override
    public void touchUp(float x, float y) {
        path.computeBounds(bounds, true);
        float strokeWidth = strokePaint.getStrokeWidth();
        // A negative inset grows the rect by a full stroke width on every side, which more than
        // covers the half-width reach of the stroke and its round caps.
        bounds.inset(-strokeWidth, -strokeWidth);
        Rect roundBounds = new Rect();
        bounds.roundOut(roundBounds);
        if(roundBounds.width() > 0 && roundBounds.height() > 0) {
            // Recording snapshots this rect of the base, which still holds the pre-stroke pixels,
            // then clears the overlay and copies the finished mask into the base. The mode only
            // picks the history label.
            editor.recordBaseRegion(roundBounds, mode == BrushMode.DRAW ? "brush" : "eraser");
        }
        // rewind empties the path but keeps its storage; the next touchDown starts a new contour.
        path.rewind();
    }

    @Override
    public void onCancel(float x, float y) {

    }

    @Override
    public void onLongPress(float x, float y) {

    }
    // endregion

    @Override
    public void draw(Canvas canvas) {
        if(showCursor) {
            // Cursor radius is half the mapped size in screen pixels, unlike the stroke width,
            // which applyBrush scales into mask pixels.
            float radius = BrushSizer.interpolate(minSize, maxSize, sizeFactor) / 2f;
            canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, radius, fillPaint);
        }
    }

    public void redraw() {
        Canvas canvas = editor.getOverlayCanvas();
        // The overlay is cleared first because the full path is drawn again; without this, alpha
        // would pile up on earlier segments.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawPath(path, strokePaint);
        // The editor rebuilds the mask from its base and this overlay, then notifies its bitmap
        // listener.
        editor.compositeOverlay();
    }

    public final void applyBrush(boolean updateMask) {
        if(editor.getMaskBitmap() == null) {
            return;
        }
        // Mask pixels per on-screen pixel. Example: a 512-pixel-wide mask shown 1024 pixels wide
        // gives 0.5, so a mapped size of 50 becomes a 25-pixel stroke. With opacity 1 and hardness
        // 0.5, alpha is 255 and the stroke blur radius is 12.5.
        float base = (float)editor.getMaskBitmap().getWidth() / editor.getBounds().width();
        float mappedSize = BrushSizer.interpolate(minSize, maxSize, sizeFactor);
        float strokeWidth = base * mappedSize;
        int alpha = (int)(opacity * 255f);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAlpha(alpha);
        // When updateMask is false, the existing blur filters stay in place.
        if(updateMask) {
            float blurRadius = Math.min((1f-hardness) * strokeWidth, MAX_BLUR);
            // Hardness of 1 or more, or a zero width, removes the blur; INNER keeps the softening
            // inside the stroke's outline.
            if(hardness < 1f && blurRadius > 0) {
                strokePaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.INNER));
            }
            else {
                strokePaint.setMaskFilter(null);
            }
        }

        fillPaint.setAlpha(alpha);
        if(updateMask) {
            // The cursor blur uses half the screen-pixel size, matching its radius, not the
            // mask-pixel stroke width.
            float blurRadius = Math.min((1f-hardness) * mappedSize / 2f, MAX_BLUR);
            if(hardness < 1f && blurRadius > 0) {
                fillPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.INNER));
            }
            else {
                fillPaint.setMaskFilter(null);
            }
        }
    }

    public final void toBitmapSpace(PointF point) {
        RectF bounds = editor.getBounds();
        // The same width ratio scales both axes. Example: bounds with left 100, top 200 and width
        // 1024, over a 512-wide mask, map (612, 456) to (256, 128).
        float scale = (float)editor.getMaskBitmap().getWidth() / bounds.width();
        point.x = (point.x - bounds.left) * scale;
        point.y = (point.y - bounds.top) * scale;
    }

    public void setMode(BrushMode mode) {
        this.mode = mode;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getSizeFactor() {
        return sizeFactor;
    }

    public float getHardness() {
        return hardness;
    }

    public void setHardness(float hardness) {
        this.hardness = hardness;
        applyBrush(true);
    }

    public BrushMode getMode() {
        return mode;
    }

    public boolean hasPath() {
        return !path.isEmpty();
    }

    public void refreshBrush() {
        applyBrush(true);
    }

    public enum BrushMode {
        DRAW, ERASE;

        BrushMode() {
        }
    }

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor.
        dest.writeFloat(sizeFactor);
        dest.writeFloat(opacity);
        dest.writeFloat(hardness);
        dest.writeSerializable(mode);
    }

    /**
     * Restores settings only. Editor, paints and path stay null until attach is called, and the
     * settings take effect once applyBrush runs; MaskEditor.restoreState does both through attach
     * and initCanvases.
     */
    public MaskBrushTool(Parcel in) {
        sizeFactor = in.readFloat();
        opacity = in.readFloat();
        hardness = in.readFloat();
        mode = (BrushMode)in.readSerializable();
    }
    // endregion

    public static final Creator<MaskBrushTool> CREATOR
            = new MaskBrushToolCreator();
}
