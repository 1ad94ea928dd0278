package unnamed;

import java.util.Collection;

/**
 * Null-safe emptiness checks and a line counter for plain text.
 */
public final class CollectionChecks {

    private CollectionChecks() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Number of lines separated by '\n': 0 for null or empty text, otherwise newlines + 1.
     */
    public static int countLines(CharSequence text) {
        if (isEmpty(text)) {
            return 0;
        }
        int lines = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                lines++;
            }
        }
        return lines;
    }
}
