/*
 * Rebuilds OverlayPropertyChangeAction objects from a Parcel through their Parcel constructor, and
 * creates typed arrays for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public final class OverlayPropertyChangeActionCreator implements Parcelable.Creator<OverlayPropertyChangeAction>
{
    @Override public OverlayPropertyChangeAction createFromParcel(Parcel source) {
            return new OverlayPropertyChangeAction(source);
    }

    @Override public OverlayPropertyChangeAction[] newArray(int size) {
            // Every slot in the new array starts null; only the length is set.
            return new OverlayPropertyChangeAction[size];
    }
}
