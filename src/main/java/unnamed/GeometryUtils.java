package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Small geometry helpers shared by the editor views. Angles are in radians unless a parameter is
 * named degrees.
 */
public final class GeometryUtils {

    public enum Alignment {
        CENTER
    }

    private static final Matrix TEMP_MATRIX = new Matrix();
    private static final float[] TEMP_CORNERS = new float[8];

    private GeometryUtils() {
    }

    public static float distance(PointF a, PointF b) {
        return distance(a.x, a.y, b.x, b.y);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(squaredDistance(x1, y1, x2, y2));
    }

    public static float squaredDistance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return dx * dx + dy * dy;
    }

    /**
     * Direction from a to b, in radians (atan2).
     */
    public static float angle(PointF a, PointF b) {
        return angle(a.x, a.y, b.x, b.y);
    }

    public static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.atan2(y2 - y1, x2 - x1);
    }

    /**
     * -1 for negative values, 1 otherwise (so a zero scale keeps its handles unmirrored).
     */
    public static float sign(float value) {
        return value < 0 ? -1f : 1f;
    }

    /**
     * Scales rect (keeping its aspect ratio) so it fits inside bounds, and places it there.
     */
    public static void fit(RectF rect, RectF bounds, Alignment alignment) {
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        float scale = Math.min(bounds.width() / rect.width(), bounds.height() / rect.height());
        float w = rect.width() * scale;
        float h = rect.height() * scale;
        switch (alignment) {
            case CENTER:
            default:
                rect.set(bounds.centerX() - w / 2, bounds.centerY() - h / 2,
                        bounds.centerX() + w / 2, bounds.centerY() + h / 2);
                break;
        }
    }

    /**
     * Rotates the point (point[0], point[1]) by degrees around (pivotX, pivotY), in place.
     */
    public static void rotatePoint(float[] point, float degrees, float pivotX, float pivotY) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float dx = point[0] - pivotX;
        float dy = point[1] - pivotY;
        point[0] = pivotX + dx * cos - dy * sin;
        point[1] = pivotY + dx * sin + dy * cos;
    }

    public static void moveCenterTo(RectF rect, float centerX, float centerY) {
        rect.offset(centerX - rect.centerX(), centerY - rect.centerY());
    }

    /**
     * Scales rect by scale around the pivot (pivotX, pivotY).
     */
    public static void scaleAround(RectF rect, float pivotX, float pivotY, float scale) {
        rect.set(pivotX + (rect.left - pivotX) * scale,
                pivotY + (rect.top - pivotY) * scale,
                pivotX + (rect.right - pivotX) * scale,
                pivotY + (rect.bottom - pivotY) * scale);
    }

    /**
     * How far the rect has to travel to become the other: the longer of the moves of its top-left
     * and bottom-right corners.
     */
    public static float rectDistance(RectF a, RectF b) {
        return Math.max(distance(a.left, a.top, b.left, b.top),
                distance(a.right, a.bottom, b.right, b.bottom));
    }

    /**
     * Axis-aligned bounds of rect rotated by degrees around its center.
     */
    public static void computeRotatedBounds(RectF rect, RectF out, float degrees) {
        synchronized (TEMP_MATRIX) {
            TEMP_CORNERS[0] = rect.left;
            TEMP_CORNERS[1] = rect.top;
            TEMP_CORNERS[2] = rect.right;
            TEMP_CORNERS[3] = rect.top;
            TEMP_CORNERS[4] = rect.right;
            TEMP_CORNERS[5] = rect.bottom;
            TEMP_CORNERS[6] = rect.left;
            TEMP_CORNERS[7] = rect.bottom;
            TEMP_MATRIX.setRotate(degrees, rect.centerX(), rect.centerY());
            TEMP_MATRIX.mapPoints(TEMP_CORNERS);
            float left = TEMP_CORNERS[0];
            float right = TEMP_CORNERS[0];
            float top = TEMP_CORNERS[1];
            float bottom = TEMP_CORNERS[1];
            for (int i = 2; i < 8; i += 2) {
                left = Math.min(left, TEMP_CORNERS[i]);
                right = Math.max(right, TEMP_CORNERS[i]);
                top = Math.min(top, TEMP_CORNERS[i + 1]);
                bottom = Math.max(bottom, TEMP_CORNERS[i + 1]);
            }
            out.set(left, top, right, bottom);
        }
    }
}
