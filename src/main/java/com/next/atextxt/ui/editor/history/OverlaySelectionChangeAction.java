/*
 * Undo step for a change of the selected overlay. It keeps the overlay selected before and the one
 * selected after, and hands one of them to the editor state's selectOverlay: the later one on redo
 * and the earlier one on undo.
 */
package com.next.atextxt.ui.editor.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.AbstractOverlay;

import unnamed.OverlaySelectionChangeActionCreator;

public class OverlaySelectionChangeAction extends HistoryAction {
    public AbstractOverlay previousOverlay;
    public AbstractOverlay nextOverlay;

    public OverlaySelectionChangeAction(AbstractOverlay previousOverlay, AbstractOverlay nextOverlay) {
        this.previousOverlay = previousOverlay;
        this.nextOverlay = nextOverlay;
    }

    @Override
    public void redo() {
        activity.getEditorState().selectOverlay(nextOverlay);
    }

    @Override
    public void undo() {
        activity.getEditorState().selectOverlay(previousOverlay);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads previous first, so swapping these two writes would reverse
        // undo and redo after a restore.
        dest.writeParcelable(previousOverlay, flags);
        dest.writeParcelable(nextOverlay, flags);
    }

    public static final Parcelable.Creator<OverlaySelectionChangeAction> CREATOR = new OverlaySelectionChangeActionCreator();

    public OverlaySelectionChangeAction(Parcel in) {
        previousOverlay = in.readParcelable(AbstractOverlay.class.getClassLoader());
        nextOverlay = in.readParcelable(AbstractOverlay.class.getClassLoader());
    }

}
