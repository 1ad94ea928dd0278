/*
 * Finds the likely script of a locale using whatever ICU access the running SDK level offers. From
 * API 24 it calls android.icu directly. On API 21 to 23 it reflects a Locale-based
 * addLikelySubtags, and below 21 it reflects String-based addLikelySubtags and getScript, all from
 * libcore. The static block resolves these methods once, and getLocaleScript picks the matching
 * path. Reflection failures are logged, and the code falls back to the unchanged input or to null.
 */
package unnamed;

import android.icu.util.ULocale;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class ICUCompat {
    public static Method addLikelySubtagsMethod;
    public static Method getScriptMethod;

    static {
        // Below API 21, a failed lookup leaves both methods null, so later calls skip reflection
        // and return their fallbacks.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                final Class<?> clazz = Class.forName("libcore.icu.ICU");
                if (clazz != null) {
                    getScriptMethod = clazz.getMethod("getScript", String.class);
                    addLikelySubtagsMethod = clazz.getMethod("addLikelySubtags", String.class);
                }
            }
            catch (Exception ex) {
                getScriptMethod = null;
                addLikelySubtagsMethod = null;
                Log.w("ICUCompat", (Throwable)ex);
            }
        }
        else if (Build.VERSION.SDK_INT < 24) {
            try {
                addLikelySubtagsMethod = Class.forName("libcore.icu.ICU").getMethod("addLikelySubtags", Locale.class);
            }
            catch (Exception ex2) {
                // On API 21 to 23, a missing method fails class initialization, so any use of this
                // class then throws.
                throw new IllegalStateException(ex2);
            }
        }
    }

    public static String addLikelySubtags(final Locale locale) {
        final String string = locale.toString();
        try {
            if (ICUCompat.addLikelySubtagsMethod != null) {
                return (String)ICUCompat.addLikelySubtagsMethod.invoke(null, string);
            }
        }
        catch (IllegalAccessException ex) {
            Log.w("ICUCompat", (Throwable)ex);
        }
        catch (InvocationTargetException ex2) {
            Log.w("ICUCompat", (Throwable)ex2);
        }
        // Returns the plain locale string when the method is absent or the call fails, so the
        // caller still gets a usable tag.
        return string;
    }

    public static String getIcuScript(final String s) {
        try {
            if (ICUCompat.getScriptMethod != null) {
                return (String)ICUCompat.getScriptMethod.invoke(null, s);
            }
        }
        catch (IllegalAccessException ex) {
            Log.w("ICUCompat", (Throwable)ex);
        }
        catch (InvocationTargetException ex2) {
            Log.w("ICUCompat", (Throwable)ex2);
        }
        // Null here means the script is unknown.
        return null;
    }

    public static String getLocaleScript(final Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            return ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // If the reflective call fails, the locale's own script is used, which may be
                // empty when the locale names none.
                return ((Locale) ICUCompat.addLikelySubtagsMethod.invoke(null, locale)).getScript();
            }
            catch (InvocationTargetException ex) {
                Log.w("ICUCompat", (Throwable)ex);
            }
            catch (IllegalAccessException ex2) {
                Log.w("ICUCompat", (Throwable)ex2);
            }
            return locale.getScript();
        }
        // Pre-21 path: add the likely subtags to the string form first, then ask ICU for the
        // script of that expanded tag.
        final String addLikelySubtags = addLikelySubtags(locale);
        if (addLikelySubtags != null) {
            return getIcuScript(addLikelySubtags);
        }
        return null;
    }
}
