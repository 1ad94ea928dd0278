/*
 * Parcelable creator that restores FragmentManagerState from a Parcel through its own constructor
 * and allocates arrays of FragmentManagerState with the requested length.
 */
package unnamed;

import android.os.Parcel;

import androidx.fragment.app.FragmentManagerState;

public final class FragmentManagerStateCreator implements android.os.Parcelable.Creator<FragmentManagerState>
{
    @Override
    public FragmentManagerState createFromParcel(final Parcel parcel) {
        return new FragmentManagerState(parcel);
    }

    @Override
    public FragmentManagerState[] newArray(final int n) {
        return new FragmentManagerState[n];
    }
}
