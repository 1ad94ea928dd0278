/*
 * Keeps the favourites in a static list that is loaded from preferences on first use. Every public
 * method is synchronized on the class and reaches the list through load(). Each change writes the
 * whole list back through save(). add ignores duplicates, remove matches by equality, and getAll
 * drops file-backed fonts whose file is missing.
 */
package unnamed;

import android.content.SharedPreferences;

import com.next.atextxt.ui.editor.font.FontInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite fonts, kept in the default preferences as a JSON array of FontInfo JSON
 * objects, in the order they were added.
 */
public class FavoriteFonts {

    public static final String KEY = "favoriteFonts";

    /**
     * Null until the first load; after that, the same list object is kept and changed in place.
     */
    public static List<FontInfo> favorites;

    public static SharedPreferences prefs() {
        return DeviceLimits.getPreferences();
    }

    public static synchronized List<FontInfo> load() {
        if (favorites == null) {
            favorites = new ArrayList<>();
            // With no saved value, the list simply stays empty.
            String json = prefs().getString(KEY, null);
            if (json != null) {
                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        favorites.add(FontInfo.fromJSON(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    ErrorLogger.logError("FavoriteFonts.load", e);
                }
            }
        }
        return favorites;
    }

    public static synchronized void save() {
        JSONArray array = new JSONArray();
        for (FontInfo font : load()) {
            array.put(font.toJSON());
        }
        // apply writes in the background; the in-memory list is already current, so reads right
        // after see the change.
        prefs().edit().putString(KEY, array.toString()).apply();
    }

    public static synchronized boolean isFavorite(FontInfo font) {
        return font != null && load().contains(font);
    }

    public static synchronized void add(FontInfo font) {
        // Duplicates are found with the list's contains, that is, FontInfo.equals.
        if (font == null || isFavorite(font)) {
            return;
        }
        load().add(font.copy());
        save();
        AnalyticsEvents.logFontFavoriteAdd();
    }

    public static synchronized void remove(FontInfo font) {
        // Only the first equal entry is removed, and the preference is written only if something
        // was removed.
        if (font != null && load().remove(font)) {
            save();
        }
    }

    /**
     * A copy of the favourites, oldest first. A user font whose file is gone is left out.
     */
    public static synchronized List<FontInfo> getAll() {
        List<FontInfo> result = new ArrayList<>();
        for (FontInfo font : load()) {
            // Only user and extra fonts are checked against the disk; for example, a user font
            // with a null path is skipped, while other fonts are always kept.
            if ((font.isUserFonts() || font.isExtraFonts())
                    && (font.getFilePath() == null || !new java.io.File(font.getFilePath()).exists())) {
                continue;
            }
            result.add(font);
        }
        return result;
    }
}
