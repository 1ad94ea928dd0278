package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.bg.BgTools;

/**
 * Parcelable creator for BgTools; the BgTools(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class BgToolsCreator implements Parcelable.Creator<BgTools> {
    @Override
    public BgTools createFromParcel(Parcel source) {
        return new BgTools(source);
    }

    @Override
    public BgTools[] newArray(int size) {
        return new BgTools[size];
    }
}
