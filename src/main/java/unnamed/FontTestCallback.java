package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/**
 * Result of one request of the Google font test. The first font that arrives marks the test as
 * passed, in memory and in preferences ("gfontTestPassed"). A failure is logged with its reason
 * and the 1-based index of the font.
 */
public class FontTestCallback extends FontsContractCompat.FontRequestCallback {

    public final SharedPreferences prefs;
    public final int fontIndex;

    public FontTestCallback(SharedPreferences prefs, int fontIndex) {
        this.prefs = prefs;
        this.fontIndex = fontIndex;
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        if (FontManager.isTestPassed()) {
            return;
        }
        prefs.edit().putBoolean("gfontTestPassed", true).apply();
        FontManager.setTestPassed(true);
        AnalyticsEvents.logGoogleFontCheckOk();
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        AnalyticsEvents.logGoogleFontCheckFail(reason, fontIndex);
    }
}
