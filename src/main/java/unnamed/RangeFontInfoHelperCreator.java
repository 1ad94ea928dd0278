package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.RangeFontInfoHelper;

/**
 * Parcelable creator for RangeFontInfoHelper; the RangeFontInfoHelper(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class RangeFontInfoHelperCreator implements Parcelable.Creator<RangeFontInfoHelper> {
    @Override
    public RangeFontInfoHelper createFromParcel(Parcel source) {
        return new RangeFontInfoHelper(source);
    }

    @Override
    public RangeFontInfoHelper[] newArray(int size) {
        return new RangeFontInfoHelper[size];
    }
}
