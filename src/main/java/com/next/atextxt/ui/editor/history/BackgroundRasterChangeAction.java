/*
 * Records a background change as two strings, the value before and after, and replays one of them
 * through the editor state's loadBackgroundFromRawPath. Redo passes the new value and undo the
 * previous one.
 */
package com.next.atextxt.ui.editor.history;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BackgroundRasterChangeActionCreator;

public class BackgroundRasterChangeAction extends BackgroundAction {
    public String newValue;
    public String previousValue;

    public BackgroundRasterChangeAction(String previousValue, String newValue) {
        this.previousValue = previousValue;
        this.newValue = newValue;
    }

    @Override
    public void redo() {
        activity.getEditorState().loadBackgroundFromRawPath(newValue);
    }

    @Override
    public void undo() {
        activity.getEditorState().loadBackgroundFromRawPath(previousValue);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Previous is written first, and the Parcel constructor reads the two strings back in this
        // same order; swapping either side would swap undo and redo after a restore.
        dest.writeString(previousValue);
        dest.writeString(newValue);
    }

    public static final Parcelable.Creator<BackgroundRasterChangeAction> CREATOR = new BackgroundRasterChangeActionCreator();

    public BackgroundRasterChangeAction(Parcel in) {
        previousValue = in.readString();
        newValue = in.readString();
    }

}
