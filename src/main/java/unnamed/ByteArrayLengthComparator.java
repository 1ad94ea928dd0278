package unnamed;

import java.util.Comparator;

/** Compares {@code byte[]}s based on length. */
public final class ByteArrayLengthComparator implements Comparator<byte[]> {
  @Override
  public final int compare(byte[] a, byte[] b) {
    // Shorter arrays sort first; lengths are never negative, so the subtraction cannot overflow.
    return a.length - b.length;
  }
}
