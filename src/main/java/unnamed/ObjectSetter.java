/*
 * Single shared ValueBinding.Setter that casts the target to ValueHolder and the value to
 * ValueContainer.Value before calling setValue; other types throw ClassCastException.
 */
package unnamed;

public final class ObjectSetter implements ValueBinding.Setter {
  public static final ObjectSetter INSTANCE = new ObjectSetter();

  public static ValueBinding.Setter getInstance() {
    return INSTANCE;
  }

  @Override
  public void set(Object obj, Object value) {
    ((ValueHolder) obj).setValue((ValueContainer.Value) value);
  }
}
