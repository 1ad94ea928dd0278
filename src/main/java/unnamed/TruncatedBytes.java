/*
 * Passes the first 25 bytes to the base class, while getBytes returns the full array given to the
 * constructor.
 */
package unnamed;

import java.util.Arrays;

public final class TruncatedBytes extends BytesBase {

    public final byte[] data;

    public TruncatedBytes(byte[] bytes) {
        // copyOfRange pads with zeros when the input has fewer than 25 bytes.
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.data = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return this.data;
    }

}
