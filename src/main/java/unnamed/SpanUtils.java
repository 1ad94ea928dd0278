package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;

/**
 * Removes spans from editable text.
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    /**
     * Removes every span of the given type from the whole text.
     */
    public static <T> void removeSpans(Spannable text, Class<T> type) {
        removeSpansInRange(text, 0, text.length(), type);
    }

    /**
     * Removes the spans of the given type that touch the range start..end.
     */
    public static <T> void removeSpansInRange(Spannable text, int start, int end, Class<T> type) {
        T[] spans = text.getSpans(start, end, type);
        for (T span : spans) {
            text.removeSpan(span);
        }
    }

    public static void removeItalicSpans(Spannable text) {
        removeStyleSpans(text, Typeface.ITALIC);
    }

    public static void removeBoldSpans(Spannable text) {
        removeStyleSpans(text, Typeface.BOLD);
    }

    /**
     * Removes only the StyleSpans of exactly that style, so bold spans survive italic removal.
     */
    private static void removeStyleSpans(Spannable text, int style) {
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        for (StyleSpan span : spans) {
            if (span.getStyle() == style) {
                text.removeSpan(span);
            }
        }
    }
}
