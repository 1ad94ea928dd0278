/*
 * A thread-local flag whose value starts as false on every thread.
 */
package unnamed;

public final class BooleanThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return false;
    }
}
