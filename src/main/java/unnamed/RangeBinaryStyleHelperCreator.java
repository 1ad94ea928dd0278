package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.RangeBinaryStyleHelper;

/**
 * Parcelable creator for RangeBinaryStyleHelper; the RangeBinaryStyleHelper(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class RangeBinaryStyleHelperCreator implements Parcelable.Creator<RangeBinaryStyleHelper> {
    @Override
    public RangeBinaryStyleHelper createFromParcel(Parcel source) {
        return new RangeBinaryStyleHelper(source);
    }

    @Override
    public RangeBinaryStyleHelper[] newArray(int size) {
        return new RangeBinaryStyleHelper[size];
    }
}
