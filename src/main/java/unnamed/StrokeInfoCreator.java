package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.StrokeInfo;

/**
 * Parcelable creator for StrokeInfo; the StrokeInfo(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class StrokeInfoCreator implements Parcelable.Creator<StrokeInfo> {
    @Override
    public StrokeInfo createFromParcel(Parcel source) {
        return new StrokeInfo(source);
    }

    @Override
    public StrokeInfo[] newArray(int size) {
        return new StrokeInfo[size];
    }
}
