package unnamed;

/**
 * Base for quantity types that refer to their own subclass.
 */
public abstract class AbstractQuantity<T extends AbstractQuantity<T>> {
}
