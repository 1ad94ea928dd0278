/*
 * Contract for a collection that takes items, reports pending ones and returns a snapshot.
 */
package unnamed;

import java.util.Collection;

public interface Buffer<T> {

    void add(T object);

    boolean hasPending();

    Collection<T> snapshot();
}
