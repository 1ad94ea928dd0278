/*
 * Builds the Google Fonts web API request, checks its response and parses the font list into
 * FontInfo objects, grouping fonts by language subset in the shared fontsByLanguage map.
 * fetchFonts starts a FontsDownloadTask only when a network is available. A cache file counts as
 * fresh for 30 days by its modification time. Because parseFontList fills the language map only
 * while it is empty, the map comes from the first response parsed in that state.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.ui.editor.font.FontInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FontUtils.FontFilter;

public class GoogleFontCatalog {

    public static final String TAG = "Ema";
    /**
     * A response with no more items than this (for example, exactly 500) is rejected by
     * checkResponse.
     */
    private static final int KNOWN_MIN_NUMBER_OF_FONTS = 500;
    public static Map<String, List<FontInfo>> fontsByLanguage = new HashMap<>();
    /**
     * Family prefixes kept out of the Cyrillic list only. The trailing space in "Alegreya "
     * matches "Alegreya Sans" but not plain "Alegreya".
     */
    public static List<String> excludedPrefixes = new ArrayList<>();

    static {
        excludedPrefixes.add("Alegreya ");
        excludedPrefixes.add("Cormorant Unicase");
        excludedPrefixes.add("Montserrat Alternates");
    }

    public static List<FontFilter> languageSubsets = new ArrayList<>();

    static {
        languageSubsets.add(FontFilter.ALL_LANG_LATIN);
        languageSubsets.add(FontFilter.ALL_LANG_CYRILLIC);
        languageSubsets.add(FontFilter.ALL_LANG_ARABIC);
        languageSubsets.add(FontFilter.ALL_LANG_HEBREW);
        languageSubsets.add(FontFilter.ALL_LANG_THAI);
        languageSubsets.add(FontFilter.ALL_LANG_VIETNAMESE);
        languageSubsets.add(FontFilter.ALL_LANG_GREEK);
        languageSubsets.add(FontFilter.ALL_LANG_KOREAN);
    }

    /**
     * Filled from languageSubsets in the next static block, which runs after that list is
     * populated because static initialisers run in source order.
     */
    public static Set<String> knownSubsets = new HashSet<>();

    static {
        for (FontFilter filter : languageSubsets) {
            knownSubsets.add(filter.getKey());
        }
    }

    public static boolean isCacheValid(File cache) {
        return isCacheFresh(cache);
    }

    public static String getApiUrl() {
        return buildApiUrl();
    }

    public static String buildApiUrl() {
        String queryParams = buildQueryParams();
        return "https://www.googleapis.com/webfonts/v1/webfonts?" + queryParams;
    }

    private static String buildQueryParams() {
        String queryParams = "";
        // Primary system locale: the first entry of the locale list from API 24 (N) on, and the
        // single locale field before that.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Resources.getSystem().getConfiguration().locale;
        Locale ruLocale = new Locale("ru");
        String defaultLanguage = locale.getLanguage();
        // The device language is checked before the app's default locale, so a Russian device
        // takes the first branch even when the app locale differs. Each branch logs its own
        // analytics event.
        if (defaultLanguage.equals(ruLocale.getLanguage())) {
            queryParams = "key=" + "YOUR_GOOGLE_FONTS_API_KEY_RU";
            AnalyticsEvents.logRawEvent("a_gFontsRequestRuDevice");
        } else if (Locale.getDefault().getLanguage().equals(ruLocale.getLanguage())) {
            queryParams = "key=" + "YOUR_GOOGLE_FONTS_API_KEY_RU";
            AnalyticsEvents.logRawEvent("a_gFontsRequestRuApp");
        } else {
            queryParams = "key=" + "YOUR_GOOGLE_FONTS_API_KEY";
            AnalyticsEvents.logRawEvent("a_gFontsRequestOthers");
        }
        queryParams += "&sort=alpha";
        return queryParams;
    }

    public static boolean isGoodResponse(final String response) {
        return checkResponse(response);
    }

    public static boolean checkResponse(final String response) {
        try {
            // shaky way to check if its a response for us
            JSONObject result = new JSONObject(response);
            // Only an items array longer than KNOWN_MIN_NUMBER_OF_FONTS counts as good; every
            // other path ends in false.
            if (result.has("items")) {
                JSONArray items = result.getJSONArray("items");
                return items.length() > KNOWN_MIN_NUMBER_OF_FONTS;
            } else if (result.has("error")) {
                JSONObject error = result.getJSONObject("error");
                String reason = "";
                if (error.has("errors")) {
                    JSONArray errors = error.getJSONArray("errors");
                    for (int i = 0; i < errors.length(); i++) {
                        JSONObject e = errors.getJSONObject(i);
                        if (e.has("reason")) {
                            reason += e.getString("reason") + "_";
                        }
                    }
                }
                if (!reason.isEmpty()) {
                    reason = reason.substring(0, reason.length() - 1);
                }
                DebugLog.debug(TAG, reason);
                AnalyticsEvents.logE1Event(reason);
            }

            return false;
        } catch (JSONException e) {
            ErrorLogger.logError("isGoodResponse", e);
            return false;
        } catch (Exception e) {
            ErrorLogger.logError("shouldntHappen", e);
            return false;
        }
    }

    public static boolean isSupportedSubset(final String subset) {
        return knownSubsets.contains(subset);
    }

    public static boolean isCacheFresh(final File cache) {
        // 30 days, in seconds
        return cache.exists() && (System.currentTimeMillis() - cache.lastModified()) / 1000 < 2592000L;
    }

    /**
     * Returns null when the cache file is missing or cannot be read or parsed; those errors are
     * logged, not thrown. Freshness is not checked here.
     */
    public static List<FontInfo> loadCachedFonts() {
        File cache = new File(PathUtils.getFontsCachePath());
        if (cache.exists()) {
            try {
                List<FontInfo> fonts = parseFontList(FileHelper.readFile(cache));
                return fonts;
            } catch (IOException e) {
                ErrorLogger.logError("loadFonts", e);
            } catch (JSONException e) {
                ErrorLogger.logError("loadFonts", e);
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when the response has no items array; otherwise fonts keep
     * the response's order.
     */
    public static List<FontInfo> parseFontList(String response) throws JSONException {
        List<FontInfo> result = null;
        final JSONObject jsonObject = new JSONObject(response);
        final JSONArray items = jsonObject.optJSONArray("items");
        // Read once before the loop: true only if the map was empty on entry, so a later parse
        // adds no duplicate entries to the per-language lists.
        boolean filterLang = fontsByLanguage.isEmpty();
        if (items != null) {
            result = new ArrayList<FontInfo>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String family = item.getString("family");
                String category = item.optString("category");
                FontInfo fontInfo = FontInfo.createGFont(family, category);
                // the language map is only filled on the first parse
                if (filterLang) {
                    JSONArray subsets = item.optJSONArray("subsets");
                    // The font goes into the list of every supported subset it declares, except
                    // Cyrillic for excluded families, and unknown subsets are skipped. A family
                    // declaring two supported subsets lands in both lists.
                    for (int subsetIndex = 0; subsetIndex < subsets.length(); subsetIndex++) {
                        String lang = (String) subsets.get(subsetIndex);
                        if (isSupportedSubset(lang)) {
                            if (isCyrillicExcluded(lang, family)) {
                                continue;
                            }
                            if (fontsByLanguage.containsKey(lang)) {
                                fontsByLanguage.get(lang).add(fontInfo);
                            } else {
                                List<FontInfo> list = new ArrayList<>();
                                list.add(fontInfo);
                                fontsByLanguage.put(lang, list);
                            }
                        }

                    }
                }
                result.add(fontInfo);

            }
        }
        return result;
    }

    public static boolean isCyrillicExcluded(final String lang, final String family) {
        // The subset is compared case-insensitively with the Cyrillic key, but family prefixes are
        // compared case-sensitively.
        if (FontFilter.ALL_LANG_CYRILLIC.getKey().equalsIgnoreCase(lang)) {
            for (String excludedPrefix : excludedPrefixes) {
                if (family.startsWith(excludedPrefix)) return true;
            }
        }
        return false;
    }

    public static void fetchFonts() {
        if (!NetworkUtils.isNetworkAvailable(AddTextApplication.getContext())) {
            return;
        }
        new FontsDownloadTask().execute();
    }

    public static Map<String, List<FontInfo>> getFontsByLanguage() {
        // An empty map is filled as a side effect of parsing the cache, and the returned list is
        // discarded. With no readable cache the map stays empty.
        if (fontsByLanguage.isEmpty()) {
            loadCachedFonts();
        }
        return fontsByLanguage;
    }

    public static List<FontFilter> getSupportedLanguages() {
        return languageSubsets;
    }
}
