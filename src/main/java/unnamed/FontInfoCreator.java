/*
 * Rebuilds FontInfo objects from a Parcel through the FontInfo(Parcel) constructor, and makes
 * FontInfo arrays of the requested length for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.font.FontInfo;

/**
 * Parcelable creator of FontInfo.
 */
public class FontInfoCreator implements Parcelable.Creator<FontInfo> {

    @Override
    public FontInfo createFromParcel(Parcel source) {
        return new FontInfo(source);
    }

    @Override
    public FontInfo[] newArray(int size) {
        return new FontInfo[size];
    }
}
