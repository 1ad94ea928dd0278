package unnamed;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.next.atextxt.R;

/**
 * Light / dark app theme. The choice is kept in the "darkTheme" preference; screens apply it
 * before they inflate views, and the theme switch re-creates the screen after changing it.
 */
public class AppThemeApplier {

    public static Boolean darkThemeEnabled;

    public static boolean isDarkThemeEnabled() {
        if (darkThemeEnabled == null) {
            darkThemeEnabled = DeviceLimits.getPreferences().getBoolean("darkTheme", false);
        }
        return darkThemeEnabled;
    }

    /** Stores the choice; already running screens pick it up when they are re-created. */
    public static void apply(boolean dark) {
        darkThemeEnabled = dark;
        DeviceLimits.getPreferences().edit().putBoolean("darkTheme", dark).apply();
    }

    /** Sets the activity theme; call before super.onCreate / setContentView. */
    public static void applyTheme(Activity activity) {
        activity.setTheme(isDarkThemeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_NoActionBar);
    }

    public static void apply(Activity activity) {
        applyTheme(activity);
    }

    /** Sets the dialog theme of a dialog fragment; call from its onCreate. */
    public static void apply(DialogFragment fragment) {
        fragment.setStyle(DialogFragment.STYLE_NORMAL,
                isDarkThemeEnabled() ? R.style.AppDialogTheme_Dark : R.style.AppDialogTheme);
    }
}
