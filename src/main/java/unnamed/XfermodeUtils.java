/*
 * Turns a stored blend mode number into the Porter-Duff transfer mode used to draw an overlay. The
 * numbers 0 to 4 map to MULTIPLY, SCREEN, OVERLAY, DARKEN and LIGHTEN. Each mode has one shared
 * instance that forBlendMode hands out.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * Maps a stored blend mode number to the transfer mode used when an overlay is drawn over the
 * background. -1 (the default) and unknown numbers draw normally (null xfermode).
 */
public final class XfermodeUtils {

    /**
     * These numbers are the stored form, so renumbering them would change how saved overlays
     * blend.
     */
    public static final int BLEND_MULTIPLY = 0;
    public static final int BLEND_SCREEN = 1;
    public static final int BLEND_OVERLAY = 2;
    public static final int BLEND_DARKEN = 3;
    public static final int BLEND_LIGHTEN = 4;

    /**
     * Built once at class load, so every call for the same mode returns the same object rather
     * than allocating a new one.
     */
    private static final PorterDuffXfermode MULTIPLY = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
    private static final PorterDuffXfermode SCREEN = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
    private static final PorterDuffXfermode OVERLAY = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
    private static final PorterDuffXfermode DARKEN = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
    private static final PorterDuffXfermode LIGHTEN = new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);

    private XfermodeUtils() {
    }

    /**
     * Example: 2 gives OVERLAY, while -1 or 7 fall to default and give null, which a Paint takes
     * as plain source-over drawing.
     */
    public static Xfermode forBlendMode(int blendMode) {
        switch (blendMode) {
            case BLEND_MULTIPLY:
                return MULTIPLY;
            case BLEND_SCREEN:
                return SCREEN;
            case BLEND_OVERLAY:
                return OVERLAY;
            case BLEND_DARKEN:
                return DARKEN;
            case BLEND_LIGHTEN:
                return LIGHTEN;
            default:
                return null;
        }
    }
}
