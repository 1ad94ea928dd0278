/*
 * Supplies an object of type T on each call to get.
 */
package unnamed;

public interface ObjectFactory<T> {
    T get();
}
