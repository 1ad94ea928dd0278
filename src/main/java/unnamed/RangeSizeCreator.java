/*
 * Parcelable creator that rebuilds a RangeSize through its Parcel constructor and allocates
 * RangeSize arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.RangeSize;

public final class RangeSizeCreator implements Parcelable.Creator<RangeSize> {
  public RangeSize createFromParcel(Parcel parcel) {
    return new RangeSize(parcel);
  }

  public RangeSize[] newArray(int i) {
    return new RangeSize[i];
  }
}
