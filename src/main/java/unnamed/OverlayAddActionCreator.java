/*
 * Parcelable creator that rebuilds an OverlayAddAction through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.history.OverlayAddAction;

public final class OverlayAddActionCreator implements Parcelable.Creator<OverlayAddAction> {

    @Override
    public OverlayAddAction createFromParcel(Parcel in) {
        return new OverlayAddAction(in);
    }

    @Override
    public OverlayAddAction[] newArray(int size) {
        return new OverlayAddAction[size];
    }
}
