package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.RangeFontInfo;

/**
 * Parcelable creator for RangeFontInfo; the RangeFontInfo(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class RangeFontInfoCreator implements Parcelable.Creator<RangeFontInfo> {
    @Override
    public RangeFontInfo createFromParcel(Parcel source) {
        return new RangeFontInfo(source);
    }

    @Override
    public RangeFontInfo[] newArray(int size) {
        return new RangeFontInfo[size];
    }
}
