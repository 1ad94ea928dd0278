package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.SvgOverlay;

/**
 * Parcelable creator for SvgOverlay; the SvgOverlay(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class SvgOverlayCreator implements Parcelable.Creator<SvgOverlay> {
    @Override
    public SvgOverlay createFromParcel(Parcel source) {
        return new SvgOverlay(source);
    }

    @Override
    public SvgOverlay[] newArray(int size) {
        return new SvgOverlay[size];
    }
}
