/*
 * Wraps a byte array as a value that is compared and hashed by content. The factories copy a range
 * or encode a string as UTF-8. The constructor and the public value field share the caller's
 * array, so bytes changed after hashCode has run leave the cached hash stale.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class ByteString {
  public final byte[] value;

  public ByteString(byte[] value) {
    this.value = value;
  }

  /**
   * Copies byteCount bytes starting at offset into a new array, so later writes to the source do
   * not affect the result. System.arraycopy throws if the range runs past the end of the source.
   */
  public static ByteString copyOfRange(byte[] value, int offset, int byteCount) {
    byte[] newValue = new byte[byteCount];
    System.arraycopy(value, offset, newValue, 0, byteCount);
    return new ByteString(newValue);
  }

  public int size() {
    return value.length;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ByteString)) {
      return false;
    }
    ByteString that = (ByteString) o;
    if (this.value.length != that.value.length) {
      return false;
    }
    byte[] thisValue = this.value;
    byte[] thatValue = that.value;
    int length = thisValue.length;
    for (int i = 0; i < length; i++) {
      if (thisValue[i] != thatValue[i]) {
        return false;
      }
    }
    return true;
  }

  public static final ByteString EMPTY = new ByteString(new byte[0]);

  public static ByteString encodeUtf8(String s) {
    try {
      return new ByteString(s.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("UTF-8 not supported.", e);
    }
  }

  public void copyTo(byte[] dest, int offset, int start, int byteCount) {
    System.arraycopy(value, offset, dest, start, byteCount);
  }

  public volatile int hash = 0;

  // computed lazily and cached; 0 means not computed yet
  @Override public int hashCode() {
    int h = hash;
    // Example: bytes {1,2} start from length 2, then 2*31+1=63, then 63*31+2=1955. A result of 0
    // becomes 1 so that it is not read as "not computed".
    if (h == 0) {
      h = value.length;
      for (byte b : value) {
        h = (h * 31) + b;
      }
      if (h == 0) h = 1;
      hash = h;
    }
    return h;
  }

  public InputStream toInputStream() {
    return new ByteArrayInputStream(value);
  }
}
