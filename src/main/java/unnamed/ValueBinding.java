package unnamed;

/**
 * Binds a value to an object through a Setter.
 */
public final class ValueBinding {

    private ValueBinding() {
    }

    /**
     * Writes value into obj.
     */
    public interface Setter {
        void set(Object obj, Object value);
    }
}
