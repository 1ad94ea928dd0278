package com.next.atextxt.ui.editor.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.bg.AdjustProjData;

import unnamed.BgAdjustChangeActionCreator;

/**
 * Swaps the background adjustment between two recorded AdjustProjData values.
 */
public class BgAdjustChangeAction extends BackgroundAction {
    public AdjustProjData previousAdjustment;
    public AdjustProjData newAdjustment;

    public BgAdjustChangeAction(AdjustProjData previousAdjustment, AdjustProjData newAdjustment) {
        this.previousAdjustment = previousAdjustment;
        this.newAdjustment = newAdjustment;
    }

    @Override
    public void redo() {
        activity.getEditorState().getBackground().getAdjustController().setAdjustment(newAdjustment);
        // The editor view is redrawn after each swap so the adjustment shows at once. Undo does
        // the same.
        activity.getEditorView().redraw();
    }

    @Override
    public void undo() {
        activity.getEditorState().getBackground().getAdjustController().setAdjustment(previousAdjustment);
        activity.getEditorView().redraw();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<BgAdjustChangeAction> CREATOR = new BgAdjustChangeActionCreator();

    public BgAdjustChangeAction(Parcel in) {

    }

}
