/*
 * Queue subtype that adds no methods of its own to Queue.
 */
package unnamed;

import java.util.Queue;

public interface ObjectQueue<E> extends Queue<E> {
}
