package unnamed;

import java.util.Arrays;

/**
 * Implementation of ArraySlicer that copies data to a new byte array.
 */
public final class ByteRangeCopier implements ArraySlicer {

    @Override
    public final byte[] copyRange(byte[] source, int sourceFrom, int byteCount) {
        // The end is exclusive. A range past the end of source is padded with zeros.
        return Arrays.copyOfRange(source, sourceFrom, sourceFrom + byteCount);
    }

}
