package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.RangeColorHelper;

/**
 * Parcelable creator for RangeColorHelper; the RangeColorHelper(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class RangeColorHelperCreator implements Parcelable.Creator<RangeColorHelper> {
    @Override
    public RangeColorHelper createFromParcel(Parcel source) {
        return new RangeColorHelper(source);
    }

    @Override
    public RangeColorHelper[] newArray(int size) {
        return new RangeColorHelper[size];
    }
}
