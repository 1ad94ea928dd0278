package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.next.atextxt.R;

import java.io.File;

/**
 * Keeps the state of the "rate the app" (5 stars) dialog in the default preferences: whether the
 * user already rated the app and whether the dialog may still be offered. showRateDialog shows the
 * dialog. refresh(Activity), called after a Google font filter was applied, makes sure the Google
 * Fonts list is fetched again when its cached copy is missing or older than 30 days.
 */
public class FontListRefresher {

    public static final String KEY_RATED = "rateDialogRated";
    public static final String KEY_ENABLED = "rateDialogEnabled";

    public static SharedPreferences prefs() {
        return DeviceLimits.getPreferences();
    }

    public static void setRated(boolean rated) {
        prefs().edit().putBoolean(KEY_RATED, rated).apply();
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static boolean isRated() {
        return prefs().getBoolean(KEY_RATED, false);
    }

    public static boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, true);
    }

    /**
     * True when the user already rated the app or said no to rating it, so there is nothing to offer.
     */
    public static boolean isRateDialogDone() {
        return isRated() || !isEnabled();
    }

    /**
     * Shows the rate dialog: yes opens the store and records the rating, no stops further
     * offers, cancel only closes it.
     */
    public static void showRateDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ConfirmDialogBuilder(activity)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.gen_yes, new RateAppClickListener(activity))
                .setNegativeButton(R.string.gen_no, new DismissClickListener())
                .setNeutralButton(R.string.gen_cancel, (dialog, which) -> AnalyticsEvents.logRateDialogCancel())
                .show();
        AnalyticsEvents.logRateDialogShow();
    }

    /**
     * Starts a new download of the Google Fonts list when the cached copy is missing or stale.
     */
    public static void refresh(Activity activity) {
        File cache = new File(PathUtils.getFontsCachePath());
        if (!GoogleFontCatalog.isCacheValid(cache)) {
            GoogleFontCatalog.fetchFonts();
        }
    }
}
