/*
 * Stores the share order as one comma-joined string in the default shared preferences and falls
 * back to the built-in list while nothing is stored. onAppSelected reads the order, reorders it
 * and writes it back; getPackages only reads it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.next.atextxt.AddTextApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The apps offered for direct sharing on the preview screen, in display order. The app last
 * picked in the share chooser moves to the front.
 */
public class SocialAppList {

    public static final String PREF_KEY = "socialAppsOrder";

    public static final String[] DEFAULT_PACKAGES = {
            "com.instagram.android",
            "com.facebook.katana",
            "com.whatsapp",
            "com.twitter.android",
            "com.snapchat.android",
            "com.pinterest",
            "com.facebook.orca",
            "org.telegram.messenger",
            "com.tumblr",
            "com.google.android.gm"
    };

    public static List<String> getPackages(Context context) {
        return readPackages(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static void onAppSelected(String packageName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AddTextApplication.getInstance());
        List<String> packages = readPackages(preferences);
        // Removing the first match before inserting keeps the name from appearing twice: stored
        // "a,b,c" with "c" selected becomes "c,a,b". An unknown name is added at the front and
        // grows the list.
        packages.remove(packageName);
        packages.add(0, packageName);
        StringBuilder joined = new StringBuilder();
        for (String item : packages) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(item);
        }
        preferences.edit().putString(PREF_KEY, joined.toString()).apply();
    }

    public static List<String> readPackages(SharedPreferences preferences) {
        String stored = preferences.getString(PREF_KEY, null);
        // An empty stored string is treated like no value. Each call returns a new mutable list,
        // so callers can reorder it.
        if (stored == null || stored.isEmpty()) {
            return new ArrayList<>(Arrays.asList(DEFAULT_PACKAGES));
        }
        return new ArrayList<>(Arrays.asList(stored.split(",")));
    }
}
