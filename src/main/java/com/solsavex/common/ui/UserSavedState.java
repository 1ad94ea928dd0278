/*
 * Parcelable wrapper around a parent's saved state, with EMPTY_STATE as the shared instance
 * meaning there is none. Wrapping EMPTY_STATE stores null, which writeToParcel writes out as a
 * null parcelable. Reading a null back from a parcel yields EMPTY_STATE.
 */
package com.solsavex.common.ui;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.UserSavedStateCreator;

public class UserSavedState implements Parcelable {

    public static final UserSavedState EMPTY_STATE = new UserSavedState();

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserSavedState> CREATOR = new UserSavedStateCreator();

    public final Parcelable superState;

    public UserSavedState() {
        this.superState = null;
    }

    /**
     * Rejects null, so callers pass EMPTY_STATE when there is no parent state.
     */
    public UserSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    public UserSavedState(Parcel in) {
        // Uses this class's class loader to rebuild the nested state.
        Parcelable superState = in.readParcelable(getClass().getClassLoader());
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    public Parcelable getSuperState() {
        return superState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
