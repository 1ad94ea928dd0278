package unnamed;

import android.graphics.PointF;

/**
 * Point helpers for gesture handling.
 */
public final class PointUtils {

    private PointUtils() {
    }

    /**
     * Writes the point halfway between a and b into out.
     */
    public static void midpoint(PointF a, PointF b, PointF out) {
        out.set((a.x + b.x) / 2f, (a.y + b.y) / 2f);
    }
}
