/*
 * Parcelable creator for OverlaySelectionChangeAction. Reading from a parcel goes through the
 * action's Parcel constructor, and newArray allocates an empty typed array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.history.OverlaySelectionChangeAction;

public final class OverlaySelectionChangeActionCreator implements Parcelable.Creator<OverlaySelectionChangeAction> {

    @Override
    public OverlaySelectionChangeAction createFromParcel(Parcel p) {
        return new OverlaySelectionChangeAction(p);
    }

    @Override
    public OverlaySelectionChangeAction[] newArray(int size) {
        return new OverlaySelectionChangeAction[size];
    }
}
