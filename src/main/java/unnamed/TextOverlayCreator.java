package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Parcelable creator for TextOverlay; the TextOverlay(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class TextOverlayCreator implements Parcelable.Creator<TextOverlay> {
    @Override
    public TextOverlay createFromParcel(Parcel source) {
        return new TextOverlay(source);
    }

    @Override
    public TextOverlay[] newArray(int size) {
        return new TextOverlay[size];
    }
}
