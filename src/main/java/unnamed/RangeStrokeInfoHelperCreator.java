package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.RangeStrokeInfoHelper;

/**
 * Parcelable creator for RangeStrokeInfoHelper; the RangeStrokeInfoHelper(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class RangeStrokeInfoHelperCreator implements Parcelable.Creator<RangeStrokeInfoHelper> {
    @Override
    public RangeStrokeInfoHelper createFromParcel(Parcel source) {
        return new RangeStrokeInfoHelper(source);
    }

    @Override
    public RangeStrokeInfoHelper[] newArray(int size) {
        return new RangeStrokeInfoHelper[size];
    }
}
