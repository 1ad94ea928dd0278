package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.RangeStrokeInfo;

/**
 * Parcelable creator for RangeStrokeInfo; the RangeStrokeInfo(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class RangeStrokeInfoCreator implements Parcelable.Creator<RangeStrokeInfo> {
    @Override
    public RangeStrokeInfo createFromParcel(Parcel source) {
        return new RangeStrokeInfo(source);
    }

    @Override
    public RangeStrokeInfo[] newArray(int size) {
        return new RangeStrokeInfo[size];
    }
}
