package unnamed;

import android.os.AsyncTask;

import com.google.fonts.GoogleFontsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Downloads the Google Fonts catalogue in the background and stores a good response as the cached
 * font list, unless the cached list is still fresh. A new list replaces the one in memory.
 */
public class FontsDownloadTask extends AsyncTask<Void, Void, Boolean> {

    @Override
    public Boolean doInBackground(Void... voids) {
        File cache = new File(PathUtils.getFontsCachePath());
        if (GoogleFontCatalog.isCacheValid(cache)) {
            return Boolean.FALSE;
        }
        try {
            String response = GoogleFontsServer.fetchCatalogue(GoogleFontCatalog.getApiUrl());
            if (!GoogleFontCatalog.isGoodResponse(response)) {
                AnalyticsEvents.logRawEvent("a_gFontsDownloadBadResponse");
                return Boolean.FALSE;
            }
            cache.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(cache);
            try {
                out.write(response.getBytes(StandardCharsets.UTF_8));
            } finally {
                IoUtils.closeQuietly(out);
            }
            AnalyticsEvents.logRawEvent("a_gFontsDownloadOk");
            return Boolean.TRUE;
        } catch (Exception e) {
            ErrorLogger.logError("FontsDownloadTask", e);
            AnalyticsEvents.logRawEvent("a_gFontsDownloadFail");
            return Boolean.FALSE;
        }
    }

    /**
     * After a new list was stored, the lists in memory are dropped so the next use reads it.
     */
    @Override
    public void onPostExecute(Boolean downloaded) {
        if (Boolean.TRUE.equals(downloaded)) {
            FontManager.gFonts = null;
            GoogleFontCatalog.fontsByLanguage.clear();
        }
    }
}
