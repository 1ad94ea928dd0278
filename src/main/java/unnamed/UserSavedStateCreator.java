package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsavex.common.ui.UserSavedState;

/**
 * Creator for a bare UserSavedState: only EMPTY_STATE is written bare, so the sentinel comes back.
 */
public final class UserSavedStateCreator implements Parcelable.Creator<UserSavedState> {
    @Override
    public UserSavedState createFromParcel(Parcel parcel) {
        parcel.readParcelable(UserSavedState.class.getClassLoader());
        return UserSavedState.EMPTY_STATE;
    }

    @Override
    public UserSavedState[] newArray(int size) {
        return new UserSavedState[size];
    }
}
