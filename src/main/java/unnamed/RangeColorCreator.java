package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.RangeColor;

/**
 * Parcelable creator for RangeColor; the RangeColor(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class RangeColorCreator implements Parcelable.Creator<RangeColor> {
    @Override
    public RangeColor createFromParcel(Parcel source) {
        return new RangeColor(source);
    }

    @Override
    public RangeColor[] newArray(int size) {
        return new RangeColor[size];
    }
}
