package unnamed;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

/**
 * Static library support version of the framework's {@link java.util.Objects}. Used to write
 * apps that run on API levels prior to 19.
 */
public class ObjectsBackport {

    /**
     * Determines whether two possibly-null objects are equal. Returns:
     * <ul>
     * <li> {@code true} if {@code a} and {@code b} are both null.
     * <li> {@code true} if {@code a} and {@code b} are both non-null and they are equal according to
     * {@link Object#equals(Object)}.
     * <li> {@code false} in other cases.
     * </ul>
     *
     * <p>Note that this is not strict equality; in particular, {@code equals(+0.0, -0.0)} returns
     * {@code false} but {@code equals(Float.NaN, Float.NaN)} returns {@code true}.
     */
    public static boolean objectsEqual(Object a, Object b) {
        // java.util.Objects is only available from API 19. Below that, the fallback below gives
        // the same result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(a, b);
        }
        // a == b covers the case where both are null. a.equals is called only when a is non-null.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Generates a hash code for a sequence of input values. The hash code is generated as if all the
     * input values were placed into an array, and that array were hashed by calling {@link
     * Arrays#hashCode(Object[])}.
     *
     * <p>This method is useful for implementing {@link Object#hashCode()} on objects containing
     * multiple fields. For example, if an object that has three fields, {@code x}, {@code y}, and
     * {@code z}, one could write:
     *
     * <pre>
     * &#064;Override public int hashCode() {
     *   return Objects.hash(x, y, z);
     * }
     * </pre>
     *
     * <b>Warning: When a single object reference is supplied, the returned value does not equal the
     * hash code of that object reference.</b>
     *
     * @param values the values to be hashed
     * @return a hash value of the sequence of input values
     */
    public static int hashObjects(Object... values) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(values);
        }
        // Objects.hash(values) is defined as Arrays.hashCode(values), so hashes match on every API
        // level. A null array hashes to 0.
        return Arrays.hashCode(values);
    }
}
