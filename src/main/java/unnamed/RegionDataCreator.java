package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.brush.MaskHistory;

/**
 * Creator for MaskHistory.RegionData; the fields are read in its Parcel constructor.
 */
public final class RegionDataCreator implements Parcelable.Creator<MaskHistory.RegionData> {
    @Override
    public MaskHistory.RegionData createFromParcel(Parcel parcel) {
        return new MaskHistory.RegionData(parcel);
    }

    @Override
    public MaskHistory.RegionData[] newArray(int size) {
        return new MaskHistory.RegionData[size];
    }
}
