package com.next.atextxt.ui.editor.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;

import com.next.atextxt.AddTextApplication;

import unnamed.MaskTool;

/**
 * Shape tool for the mask editor: a drag spans a rectangle or an ellipse between the touch-down
 * point and the finger. While dragging, the shape is drawn into the editor's overlay bitmap
 * (added to the mask in DRAW mode, cut out of it in ERASE mode) and its outline is shown; on
 * touch-up it is committed to the base bitmap as one undo step. Lower hardness softens the edge
 * in proportion to the shape's size.
 */
public class MaskShapeTool extends MaskTool implements Parcelable {
    /** Upper bound on the edge blur radius, in mask pixels. */
    private static final float MAX_BLUR = 128f;

    public enum ShapeMode {
        DRAW, ERASE
    }

    public enum ShapeType {
        RECTANGLE, ELLIPSE
    }

    public MaskEditor editor;
    public ShapeMode mode = ShapeMode.DRAW;
    public ShapeType shapeType = ShapeType.RECTANGLE;
    public float hardness = 0.5f;
    public boolean active;
    public boolean dragging;
    public PointF startPoint;
    public PointF point;
    /** The shape in mask-bitmap pixels; empty when there is none. */
    public RectF shapeRect;
    public RectF viewRect;
    public Paint fillPaint;
    public Paint outlinePaint;

    public MaskShapeTool(MaskEditor editor) {
        attach(editor);
    }

    public void attach(MaskEditor editor) {
        this.editor = editor;
        startPoint = new PointF();
        point = new PointF();
        shapeRect = new RectF();
        viewRect = new RectF();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                AddTextApplication.getInstance().getResources().getDisplayMetrics()));
    }

    /**
     * Rebuilds the edge blur for the current shape size and hardness: hardness 0.5 on a shape
     * whose shorter side is 200 gives a radius of 25.
     */
    public void refreshPaint() {
        float blurRadius = getBlurRadius();
        if (hardness < 1f && blurRadius > 0) {
            fillPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        } else {
            fillPaint.setMaskFilter(null);
        }
    }

    public float getBlurRadius() {
        return Math.min((1f - hardness) * Math.min(shapeRect.width(), shapeRect.height()) / 4f, MAX_BLUR);
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
        resetShape();
    }

    /** Forgets any shape in progress. */
    public void resetShape() {
        dragging = false;
        shapeRect.setEmpty();
    }

    /** Drops the shape in progress; the editor clears its overlay bitmap right after. */
    public void clearShape() {
        resetShape();
        editor.invalidateView();
    }

    public boolean isShapeFinished() {
        return !dragging;
    }

    // region Touch
    @Override
    public void touchDown(float x, float y) {
        if (editor.getMaskBitmap() == null) {
            return;
        }
        startPoint.set(x, y);
        toBitmapSpace(startPoint);
        shapeRect.set(startPoint.x, startPoint.y, startPoint.x, startPoint.y);
        dragging = true;
    }

    @Override
    public void touchMove(float x, float y) {
        if (!dragging) {
            return;
        }
        point.set(x, y);
        toBitmapSpace(point);
        shapeRect.set(Math.min(startPoint.x, point.x), Math.min(startPoint.y, point.y),
                Math.max(startPoint.x, point.x), Math.max(startPoint.y, point.y));
        redraw();
    }

    @Override
    public void touchUp(float x, float y) {
        if (!dragging) {
            return;
        }
        touchMove(x, y);
        dragging = false;
        // The undo snapshot covers the shape plus its soft edge.
        RectF bounds = new RectF(shapeRect);
        float blur = getBlurRadius();
        bounds.inset(-blur, -blur);
        Rect roundBounds = new Rect();
        bounds.roundOut(roundBounds);
        if (roundBounds.intersect(0, 0, editor.getMaskBitmap().getWidth(), editor.getMaskBitmap().getHeight())
                && shapeRect.width() > 0 && shapeRect.height() > 0) {
            editor.recordBaseRegion(roundBounds, mode == ShapeMode.DRAW ? "shape" : "shape_erase");
        } else {
            editor.getOverlayCanvas().drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            editor.compositeOverlay();
        }
        shapeRect.setEmpty();
        editor.invalidateView();
    }

    @Override
    public void onCancel(float x, float y) {
        if (!dragging) {
            return;
        }
        resetShape();
        editor.getOverlayCanvas().drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        editor.compositeOverlay();
        editor.invalidateView();
    }

    @Override
    public void onLongPress(float x, float y) {
    }
    // endregion

    /** The outline of the shape being dragged, in view coordinates. */
    @Override
    public void draw(Canvas canvas) {
        if (!active || !dragging || shapeRect.isEmpty() || editor.getMaskBitmap() == null) {
            return;
        }
        RectF bounds = editor.getBounds();
        float scale = bounds.width() / editor.getMaskBitmap().getWidth();
        viewRect.set(bounds.left + shapeRect.left * scale, bounds.top + shapeRect.top * scale,
                bounds.left + shapeRect.right * scale, bounds.top + shapeRect.bottom * scale);
        if (shapeType == ShapeType.ELLIPSE) {
            canvas.drawOval(viewRect, outlinePaint);
        } else {
            canvas.drawRect(viewRect, outlinePaint);
        }
    }

    public void redraw() {
        Canvas canvas = editor.getOverlayCanvas();
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        refreshPaint();
        if (shapeType == ShapeType.ELLIPSE) {
            canvas.drawOval(shapeRect, fillPaint);
        } else {
            canvas.drawRect(shapeRect, fillPaint);
        }
        editor.compositeOverlay();
        editor.invalidateView();
    }

    public final void toBitmapSpace(PointF point) {
        RectF bounds = editor.getBounds();
        float scale = (float) editor.getMaskBitmap().getWidth() / bounds.width();
        point.x = (point.x - bounds.left) * scale;
        point.y = (point.y - bounds.top) * scale;
    }

    public ShapeMode getMode() {
        return mode;
    }

    public void setMode(ShapeMode mode) {
        this.mode = mode;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    public float getHardness() {
        return hardness;
    }

    public void setHardness(float hardness) {
        this.hardness = hardness;
    }

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the settings are parcelled, read back in the same order by the Parcel constructor.
        dest.writeSerializable(mode);
        dest.writeSerializable(shapeType);
        dest.writeFloat(hardness);
    }

    /** Leaves editor and paints unset until attach(editor) is called. */
    public MaskShapeTool(Parcel in) {
        mode = (ShapeMode) in.readSerializable();
        shapeType = (ShapeType) in.readSerializable();
        hardness = in.readFloat();
    }

    public static final Creator<MaskShapeTool> CREATOR = new Creator<MaskShapeTool>() {
        @Override
        public MaskShapeTool createFromParcel(Parcel parcel) {
            return new MaskShapeTool(parcel);
        }

        @Override
        public MaskShapeTool[] newArray(int size) {
            return new MaskShapeTool[size];
        }
    };
    // endregion
}
