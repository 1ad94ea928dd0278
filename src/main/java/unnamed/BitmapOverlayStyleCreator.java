package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.BitmapOverlayStyle;

/**
 * Parcelable creator for BitmapOverlayStyle; the BitmapOverlayStyle(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class BitmapOverlayStyleCreator implements Parcelable.Creator<BitmapOverlayStyle> {
    @Override
    public BitmapOverlayStyle createFromParcel(Parcel source) {
        return new BitmapOverlayStyle(source);
    }

    @Override
    public BitmapOverlayStyle[] newArray(int size) {
        return new BitmapOverlayStyle[size];
    }
}
