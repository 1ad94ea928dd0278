package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.RangeSizeHelper;

/**
 * Parcelable creator for RangeSizeHelper; the RangeSizeHelper(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class RangeSizeHelperCreator implements Parcelable.Creator<RangeSizeHelper> {
    @Override
    public RangeSizeHelper createFromParcel(Parcel source) {
        return new RangeSizeHelper(source);
    }

    @Override
    public RangeSizeHelper[] newArray(int size) {
        return new RangeSizeHelper[size];
    }
}
