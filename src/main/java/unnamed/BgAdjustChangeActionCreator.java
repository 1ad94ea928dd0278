package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.history.BgAdjustChangeAction;

/**
 * Parcelable creator for BgAdjustChangeAction; the BgAdjustChangeAction(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class BgAdjustChangeActionCreator implements Parcelable.Creator<BgAdjustChangeAction> {
    @Override
    public BgAdjustChangeAction createFromParcel(Parcel source) {
        return new BgAdjustChangeAction(source);
    }

    @Override
    public BgAdjustChangeAction[] newArray(int size) {
        return new BgAdjustChangeAction[size];
    }
}
