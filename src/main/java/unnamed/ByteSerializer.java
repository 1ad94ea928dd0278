/*
 * Contract for turning a value of type T into a byte array.
 */
package unnamed;

public interface ByteSerializer<T> {
    byte[] encode(T value);
}
