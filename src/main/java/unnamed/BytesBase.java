package unnamed;

/**
 * Keeps a fixed prefix of some bytes; subclasses say which bytes getBytes returns.
 */
public abstract class BytesBase {
    public final byte[] prefix;

    public BytesBase(byte[] prefix) {
        this.prefix = prefix;
    }

    public abstract byte[] getBytes();
}
