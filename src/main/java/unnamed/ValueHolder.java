package unnamed;

/**
 * Something that keeps one ValueContainer.Value.
 */
public interface ValueHolder {
    void setValue(ValueContainer.Value value);
}
