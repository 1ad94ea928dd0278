package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Small colour helpers: alpha handling, resource colours and drawable tinting.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Resolves a colour resource id against the context's theme.
     */
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * The colour with its alpha replaced by alpha (0..255).
     */
    public static int withAlpha(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The colour with full alpha.
     */
    public static int opaque(int color) {
        return color | 0xFF000000;
    }

    public static int toOpaqueColor(int color) {
        return opaque(color);
    }

    /**
     * The new colour's RGB with the existing colour's alpha, so picking a colour keeps the
     * opacity already set on the range.
     */
    public static Integer combine(Integer color, Integer existing) {
        if (color == null) {
            return existing;
        }
        if (existing == null) {
            return color;
        }
        return withAlpha(Color.alpha(existing), color);
    }

    /**
     * Tints the drawable with SRC_IN. It is mutated first, so views sharing it keep their colour.
     */
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
    }
}
