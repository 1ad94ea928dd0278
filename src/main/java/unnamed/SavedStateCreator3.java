/*
 * Lets Android rebuild a SquareFitEditorView's saved state from a Parcel when the view's instance
 * state is restored. newArray supplies correctly typed arrays whose slots start as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.tools.SquareFitEditorView;

/**
 * Creator for SquareFitEditorView.SavedState; all reading happens in its Parcel constructor.
 */
public final class SavedStateCreator3 implements Parcelable.Creator<SquareFitEditorView.SavedState> {
    @Override
    public SquareFitEditorView.SavedState createFromParcel(Parcel parcel) {
        return new SquareFitEditorView.SavedState(parcel);
    }

    @Override
    public SquareFitEditorView.SavedState[] newArray(int size) {
        return new SquareFitEditorView.SavedState[size];
    }
}
