/*
 * Inverse of the add step: it keeps the deleted overlay and the index it held. Redo removes that
 * overlay from the editor state, and undo inserts it back at the same index. The overlay is
 * written before the index, matching the order of the Parcel constructor's reads.
 */
package com.next.atextxt.ui.editor.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.AbstractOverlay;

import unnamed.OverlayDeleteActionCreator;

public class OverlayDeleteAction extends HistoryAction {
    public AbstractOverlay overlay;
    public int index;

    public OverlayDeleteAction(AbstractOverlay overlay, int index) {
        this.overlay = overlay;
        this.index = index;
    }

    @Override
    public void redo() {
        activity.getEditorState().removeOverlay(overlay);
    }

    @Override
    public void undo() {
        activity.getEditorState().insertOverlay(overlay, true, index);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(overlay, flags);
        dest.writeInt(index);
    }

    public static final Parcelable.Creator<OverlayDeleteAction> CREATOR = new OverlayDeleteActionCreator();

    public OverlayDeleteAction(Parcel in) {
        overlay = in.readParcelable(AbstractOverlay.class.getClassLoader());
        index = in.readInt();
    }

}
