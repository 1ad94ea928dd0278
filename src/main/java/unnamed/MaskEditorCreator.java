/*
 * Parcelable creator that rebuilds a MaskEditor through its Parcel constructor; newArray returns
 * an array of the requested size that holds only nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.brush.MaskEditor;

public final class MaskEditorCreator implements Parcelable.Creator<MaskEditor> {
    @Override
    public MaskEditor createFromParcel(Parcel parcel) {
        return new MaskEditor(parcel);
    }

    @Override
    public MaskEditor[] newArray(int size) {
        return new MaskEditor[size];
    }
}
