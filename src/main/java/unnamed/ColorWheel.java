/*
 * Shows a ring above the finger and keeps the color sampled at the ring's center. onTouchEvent
 * stores the touch position, lifts it by wheelRadius and asks the ColorSampler for the pixel
 * there. draw then renders the optional drawables and three stacked arcs around that stored point,
 * with the innermost arc in the sampled color. touchPoint and arcPaint are static, so every
 * instance shares one position and one paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

/**
 * Draws a color picker wheel above the touch point and samples the color under it.
 */
public class ColorWheel {

    public static final int shadowColor = Color.argb(128, 0, 0, 0);
    public static final int outerStrokeWidth = DensityUtils.dpToPxInt(20.0F);
    public static final int middleStrokeWidth = DensityUtils.dpToPxInt(18.0F);
    public static final int innerStrokeWidth = DensityUtils.dpToPxInt(16.0F);

    public static final float wheelRadius = DensityUtils.dpToPx(70.0F);
    /**
     * Shared by all instances: onTouchEvent and setTouchPoint overwrite it, and draw reads it.
     */
    public static final PointF touchPoint = new PointF();

    public int color;

    public VectorDrawableCompat topDrawable;
    public VectorDrawableCompat bottomDrawable;

    /**
     * Square centered on the origin, so arcs drawn after draw's translate circle touchPoint at
     * radius wheelRadius.
     */
    public static final RectF arcBounds = new RectF(-wheelRadius, -wheelRadius, wheelRadius, wheelRadius);
    public static final Paint arcPaint = new Paint();
    static {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
    }

    public final ColorSampler colorSampler;

    public interface ColorSampler {
        int sampleColor(int x, int y);
    }

    /**
     * Each non-null drawable gets bounds centered on the origin, so drawing it on a translated
     * canvas centers it on that point. For example, a 48×48 drawable gets the bounds (-24, -24,
     * 24, 24).
     */
    public ColorWheel(VectorDrawableCompat topDrawable,
                      VectorDrawableCompat bottomDrawable, ColorSampler colorSampler) {
        this.topDrawable = topDrawable;
        this.bottomDrawable = bottomDrawable;
        if (topDrawable != null)
            this.topDrawable.setBounds(-topDrawable.getIntrinsicWidth() / 2, -topDrawable.getIntrinsicHeight() / 2, topDrawable.getIntrinsicWidth() / 2, topDrawable.getIntrinsicHeight() / 2);
        if (bottomDrawable != null)
            this.bottomDrawable.setBounds(-bottomDrawable.getIntrinsicWidth() / 2, -bottomDrawable.getIntrinsicHeight() / 2, bottomDrawable.getIntrinsicWidth() / 2, bottomDrawable.getIntrinsicHeight() / 2);
        this.colorSampler = colorSampler;
    }

    public void draw(final Canvas canvas) {
        canvas.translate(touchPoint.x, touchPoint.y);
        if(bottomDrawable != null) bottomDrawable.draw(canvas);
        if(topDrawable != null) {
            canvas.save();
            // Places topDrawable wheelRadius below the ring center, which is where the finger was
            // before liftAboveTouch moved the point up.
            canvas.translate(0, wheelRadius);
            topDrawable.draw(canvas);
            canvas.restore();
        }

        // The arcs are layered widest first. The 20, 18 and 16 dp strokes leave 1 dp of shadow and
        // 1 dp of white on each side of the color band. Each wider arc also starts 1° earlier and
        // ends 1° later (133..407, 134..406, 135..405). The 270° sweep from 135° leaves the 45° to
        // 135° span open, which is the bottom of the ring.
        arcPaint.setStrokeWidth(outerStrokeWidth);
        arcPaint.setColor(shadowColor);
        canvas.drawArc(arcBounds,133, 274, false, arcPaint);

        arcPaint.setStrokeWidth(middleStrokeWidth);
        arcPaint.setColor(Color.WHITE);
        canvas.drawArc(arcBounds,134, 272, false, arcPaint);

        arcPaint.setStrokeWidth(innerStrokeWidth);
        arcPaint.setColor(color);
        canvas.drawArc(arcBounds,135, 270, false, arcPaint);
    }

    public void onTouchEvent(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            touchPoint.set(x, y);
            liftAboveTouch(touchPoint);
            // Coordinates are truncated to int before sampling. With wheelRadius at 140 px, a
            // touch at (300, 500) samples (300, 360). For actions other than down and move, color
            // keeps its last value.
            color = colorSampler.sampleColor((int) touchPoint.x, (int) touchPoint.y);
        }
    }

    public void setTouchPoint(float x, float y) {
        touchPoint.set(x, y);
    }

    public void setColor(int color) {
        this.color = color;
    }

    // Finger is under the wheel, lift up a bit to make it visible
    public void liftAboveTouch(PointF point) {
        point.set(point.x, point.y - wheelRadius);
    }

    public int getColor() {
        return color;
    }
}
