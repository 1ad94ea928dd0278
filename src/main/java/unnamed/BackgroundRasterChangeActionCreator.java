package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.history.BackgroundRasterChangeAction;

/**
 * Parcelable creator for BackgroundRasterChangeAction; the BackgroundRasterChangeAction(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class BackgroundRasterChangeActionCreator implements Parcelable.Creator<BackgroundRasterChangeAction> {
    @Override
    public BackgroundRasterChangeAction createFromParcel(Parcel source) {
        return new BackgroundRasterChangeAction(source);
    }

    @Override
    public BackgroundRasterChangeAction[] newArray(int size) {
        return new BackgroundRasterChangeAction[size];
    }
}
