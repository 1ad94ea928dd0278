/*
 * Undo step for adding an overlay: it holds the overlay object and the index it was inserted at.
 * Redo inserts it again at that index through the editor state, and undo removes it by reference.
 * The overlay and index are parcelled in that order.
 */
package com.next.atextxt.ui.editor.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.AbstractOverlay;

import unnamed.OverlayAddActionCreator;

public class OverlayAddAction extends HistoryAction {
    public AbstractOverlay overlay;
    public int index;

    public OverlayAddAction(AbstractOverlay overlay, int index) {
        this.overlay = overlay;
        this.index = index;
    }

    @Override
    public void redo() {
        activity.getEditorState().insertOverlay(overlay, true, index);
    }

    @Override
    public void undo() {
        // Removal goes by object, so the stored index matters only for redo.
        activity.getEditorState().removeOverlay(overlay);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(overlay, flags);
        dest.writeInt(index);
    }

    public static final Parcelable.Creator<OverlayAddAction> CREATOR = new OverlayAddActionCreator();

    public OverlayAddAction(Parcel in) {
        overlay = in.readParcelable(AbstractOverlay.class.getClassLoader());
        index = in.readInt();
    }
}
