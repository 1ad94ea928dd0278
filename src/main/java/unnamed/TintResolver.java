package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.next.atextxt.R;

/**
 * Resolves theme-dependent colors for the editor: the tint color resource of the current theme
 * (R.attr.baseTextThemeColor) and the background colors used when no image is set.
 */
public class TintResolver {

    /**
     * The color resource id the theme gives for baseTextThemeColor, or 0 when the theme does not
     * define it as a resource reference.
     */
    public static int resolve(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.baseTextThemeColor, typedValue, true)) {
            return typedValue.resourceId;
        }
        return 0;
    }

    public static int getThemeColorRes(Context context) {
        return resolve(context);
    }

    /**
     * Background color of a new design.
     */
    public static int getDefaultBackgroundColor(Context context) {
        return Color.WHITE;
    }

    /**
     * The theme's window background color, used behind the canvas when there is no background
     * image; white when the theme does not define one.
     */
    public static int getBackgroundColor(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true)
                && typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data;
        }
        return getDefaultBackgroundColor(context);
    }
}
