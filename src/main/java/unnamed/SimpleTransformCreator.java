package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.tools.util.transform.SimpleTransform;

/**
 * Parcelable creator for SimpleTransform; the SimpleTransform(Parcel) constructor reads the fields in the order
 * writeToParcel writes them.
 */
public final class SimpleTransformCreator implements Parcelable.Creator<SimpleTransform> {
    @Override
    public SimpleTransform createFromParcel(Parcel source) {
        return new SimpleTransform(source);
    }

    @Override
    public SimpleTransform[] newArray(int size) {
        return new SimpleTransform[size];
    }
}
