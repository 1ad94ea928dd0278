package unnamed;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

/**
 * Reads a color resource with the given theme applied (for theme-dependent color state lists).
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int resolve(Resources resources, int colorRes, Resources.Theme theme) {
        return ResourcesCompat.getColor(resources, colorRes, theme);
    }
}
