/*
 * Parcelable creator that rebuilds a BitmapOverlay from a Parcel through its Parcel constructor,
 * and makes BitmapOverlay arrays of the requested size filled with nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.BitmapOverlay;

public final class BitmapOverlayCreator implements Parcelable.Creator<BitmapOverlay> {
    @Override
    public BitmapOverlay createFromParcel(Parcel source) {
        return new BitmapOverlay(source);
    }

    @Override
    public BitmapOverlay[] newArray(int size) {
        return new BitmapOverlay[size];
    }
}
