/*
 * Growable-array helpers. Each append returns the array to keep using: the same one when it has
 * room, otherwise a larger copy holding the first size elements.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArrayUtils {
    public static <T> T[] appendElement(T[] arr, int size, T element) {
        if (size + 1 > arr.length) {
            // The runtime component type keeps a String[] a String[]. For example, size 8 in an
            // array of length 8 grows it to length 16.
            Object[] newArray = (Object[]) Array.newInstance(arr.getClass().getComponentType(), growSize(size));

            System.arraycopy(arr, 0, newArray, 0, size);

            arr = (T[]) newArray;
        }

        arr[size] = element;

        return arr;
    }

    public static int[] appendInt(int[] arr, int size, int element) {
        if (size + 1 > arr.length) {
            int[] newArray = new int[growSize(size)];

            System.arraycopy(arr, 0, newArray, 0, size);

            arr = newArray;
        }

        arr[size] = element;

        return arr;
    }

    // New capacity: at least 8, otherwise double the current size
    public static int growSize(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
}
