package unnamed;

/**
 * Holds the value type that ValueHolder stores.
 */
public final class ValueContainer {

    private ValueContainer() {
    }

    /**
     * An opaque value handed from a setter to a holder.
     */
    public static class Value {
        public final Object content;

        public Value(Object content) {
            this.content = content;
        }
    }
}
