package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.SvgOverlayStyle;

/**
 * Parcelable creator for SvgOverlayStyle; the SvgOverlayStyle(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class SvgOverlayStyleCreator implements Parcelable.Creator<SvgOverlayStyle> {
    @Override
    public SvgOverlayStyle createFromParcel(Parcel source) {
        return new SvgOverlayStyle(source);
    }

    @Override
    public SvgOverlayStyle[] newArray(int size) {
        return new SvgOverlayStyle[size];
    }
}
