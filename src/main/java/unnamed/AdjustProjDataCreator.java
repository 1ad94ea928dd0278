package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.bg.AdjustProjData;

/**
 * Parcelable creator for AdjustProjData; the AdjustProjData(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class AdjustProjDataCreator implements Parcelable.Creator<AdjustProjData> {
    @Override
    public AdjustProjData createFromParcel(Parcel source) {
        return new AdjustProjData(source);
    }

    @Override
    public AdjustProjData[] newArray(int size) {
        return new AdjustProjData[size];
    }
}
