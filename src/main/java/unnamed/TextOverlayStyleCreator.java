package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.TextOverlayStyle;

/**
 * Parcelable creator for TextOverlayStyle; the TextOverlayStyle(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class TextOverlayStyleCreator implements Parcelable.Creator<TextOverlayStyle> {
    @Override
    public TextOverlayStyle createFromParcel(Parcel source) {
        return new TextOverlayStyle(source);
    }

    @Override
    public TextOverlayStyle[] newArray(int size) {
        return new TextOverlayStyle[size];
    }
}
