/*
 * Lets Android rebuild a FlipRotateEditorView's saved state from a Parcel when the view's instance
 * state is restored. newArray supplies correctly typed arrays whose slots start as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.tools.FlipRotateEditorView;

/**
 * Creator for FlipRotateEditorView.SavedState; all reading happens in its Parcel constructor.
 */
public final class SavedStateCreator implements Parcelable.Creator<FlipRotateEditorView.SavedState> {
    @Override
    public FlipRotateEditorView.SavedState createFromParcel(Parcel parcel) {
        return new FlipRotateEditorView.SavedState(parcel);
    }

    @Override
    public FlipRotateEditorView.SavedState[] newArray(int size) {
        return new FlipRotateEditorView.SavedState[size];
    }
}
