package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.brush.MaskHistory;

/**
 * Creator for MaskHistory; the stacks are read in the MaskHistory(Parcel) constructor.
 */
public final class MaskHistoryCreator implements Parcelable.Creator<MaskHistory> {
    @Override
    public MaskHistory createFromParcel(Parcel parcel) {
        return new MaskHistory(parcel);
    }

    @Override
    public MaskHistory[] newArray(int size) {
        return new MaskHistory[size];
    }
}
