package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsavex.common.bitmap.FileBackedBitmap;

/**
 * Parcelable creator for FileBackedBitmap; the FileBackedBitmap(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class FileBackedBitmapCreator implements Parcelable.Creator<FileBackedBitmap> {
    @Override
    public FileBackedBitmap createFromParcel(Parcel source) {
        return new FileBackedBitmap(source);
    }

    @Override
    public FileBackedBitmap[] newArray(int size) {
        return new FileBackedBitmap[size];
    }
}
