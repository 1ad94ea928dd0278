package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.Range;

/**
 * Parcelable creator for Range; the Range(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class RangeCreator implements Parcelable.Creator<Range> {
    @Override
    public Range createFromParcel(Parcel source) {
        return new Range(source);
    }

    @Override
    public Range[] newArray(int size) {
        return new Range[size];
    }
}
