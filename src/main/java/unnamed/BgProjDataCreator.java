/*
 * Parcelable creator that rebuilds BgProjData through its Parcel constructor and allocates typed
 * arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;

import com.next.atextxt.bg.BgProjData;

public final class BgProjDataCreator implements android.os.Parcelable.Creator<BgProjData>
{
    @Override
    public BgProjData createFromParcel(final Parcel parcel) {
        return new BgProjData(parcel);
    }

    @Override
    public BgProjData[] newArray(final int n) {
        return new BgProjData[n];
    }
}
