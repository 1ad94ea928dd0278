package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.history.BitmapOverlayRasterChangeAction;

/**
 * Parcelable creator for BitmapOverlayRasterChangeAction; the BitmapOverlayRasterChangeAction(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class BitmapOverlayRasterChangeActionCreator implements Parcelable.Creator<BitmapOverlayRasterChangeAction> {
    @Override
    public BitmapOverlayRasterChangeAction createFromParcel(Parcel source) {
        return new BitmapOverlayRasterChangeAction(source);
    }

    @Override
    public BitmapOverlayRasterChangeAction[] newArray(int size) {
        return new BitmapOverlayRasterChangeAction[size];
    }
}
