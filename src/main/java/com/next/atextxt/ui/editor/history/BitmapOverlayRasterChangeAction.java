/*
 * Undo step for a bitmap overlay's raster content, stored as the value before and after the change
 * and fed to BitmapOverlay.loadFromPath. Redo loads the new value and undo the previous one, and
 * both strings are parcelled in previous-then-new order.
 */
package com.next.atextxt.ui.editor.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.BitmapOverlay;

import unnamed.BitmapOverlayRasterChangeActionCreator;

public class BitmapOverlayRasterChangeAction extends BackgroundAction {
    public String newValue;
    public String previousValue;

    public BitmapOverlayRasterChangeAction(String previousValue, String newValue) {
        this.previousValue = previousValue;
        this.newValue = newValue;
    }

    @Override
    public void redo() {
        // The target is whichever bitmap overlay is selected when the step runs, not one stored
        // with it. With no selection the step does nothing, so it relies on the same overlay still
        // being selected.
        BitmapOverlay bitmapOverlay = activity.getEditorState().getSelectedBitmapOverlay();

        if (bitmapOverlay != null) {
            bitmapOverlay.loadFromPath(newValue);
        }
    }

    @Override
    public void undo() {
        BitmapOverlay bitmapOverlay = activity.getEditorState().getSelectedBitmapOverlay();

        if (bitmapOverlay != null) {
            bitmapOverlay.loadFromPath(previousValue);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(previousValue);
        dest.writeString(newValue);
    }

    public static final Parcelable.Creator<BitmapOverlayRasterChangeAction> CREATOR = new BitmapOverlayRasterChangeActionCreator();

    public BitmapOverlayRasterChangeAction(Parcel in) {
        previousValue = in.readString();
        newValue = in.readString();
    }

}
