package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.provider.FontsContractCompat;

import com.google.fonts.GoogleFontsServer;

import java.io.File;

/**
 * Fetches Google fonts by family name from the downloadable-fonts provider (here its stand-in,
 * GoogleFontsServer, which serves the font files from a local folder).
 */
public class FontDownloader {

    /**
     * Told on the main thread when a load ended; typeface is null when the font could not be had.
     */
    public interface FontLoadCallback {
        void fontLoaded(String url, Typeface typeface);
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The provider URI of the family's font file, readable through the ContentResolver, or null
     * when the provider has no such family.
     */
    public static Uri getFontUri(String familyName) {
        File file = GoogleFontsServer.findFontFile(familyName);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Fetches the family and builds its typeface, on the calling thread. Null when the family
     * can't be had or its file is not a usable font.
     */
    public static Typeface downloadFontSync(String familyName) {
        File file = GoogleFontsServer.findFontFile(familyName);
        if (file == null) {
            return null;
        }
        try {
            Typeface typeface = Typeface.createFromFile(file);
            return typeface == Typeface.DEFAULT ? null : typeface;
        } catch (Exception e) {
            ErrorLogger.logError("FontDownloader: " + familyName, e);
            return null;
        }
    }

    /**
     * Requests the family on the handler's thread; the callback is told there, as the fonts
     * provider does.
     */
    public static void requestFont(final String familyName, Context context, Handler handler,
                                   final FontsContractCompat.FontRequestCallback callback) {
        handler.post(() -> {
            if (GoogleFontsServer.findFontFile(familyName) == null) {
                callback.onTypefaceRequestFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
                return;
            }
            Typeface typeface = downloadFontSync(familyName);
            if (typeface == null) {
                callback.onTypefaceRequestFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
            } else {
                callback.onTypefaceRetrieved(typeface);
            }
        });
    }

    /**
     * Loads the family on the handler's thread and tells the callback on the main thread.
     */
    public static void load(final String familyName, Context context, Handler handler, final FontLoadCallback callback) {
        handler.post(() -> {
            final Typeface typeface = downloadFontSync(familyName);
            final Uri uri = getFontUri(familyName);
            mainHandler.post(() -> callback.fontLoaded(uri == null ? familyName : uri.toString(), typeface));
        });
    }
}
