/*
 * Null-safe checks: each isEmpty overload counts null the same as a zero-length value, and equals
 * compares references before it calls equals, so two nulls or one shared instance match without
 * any method call.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness and equality checks for strings, arrays and collections.
 */
public final class StringUtils {

    /**
     * The private constructor keeps code outside the class from creating an instance, because the
     * class holds only static helpers.
     */
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True when both are null or a.equals(b).
     */
    public static boolean equals(Object a, Object b) {
        // When a is null and b is not, the result is false and no method is called.
        return a == b || (a != null && a.equals(b));
    }
}
