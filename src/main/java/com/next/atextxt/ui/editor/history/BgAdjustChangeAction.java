/*
 * Undo step for a background adjustment. It keeps snapshots of the adjustment before and after a
 * change, and on undo or redo it installs one of them into the background tools' project data and
 * then has the editor view refresh its background paint. Both snapshots are parcelled, so the step
 * survives being saved with the history.
 */
package com.next.atextxt.ui.editor.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.bg.AdjustProjData;

import unnamed.BgAdjustChangeActionCreator;

public class BgAdjustChangeAction extends BackgroundAction {
    public AdjustProjData previousAdjustment;
    public AdjustProjData newAdjustment;

    public BgAdjustChangeAction(AdjustProjData previousAdjustment, AdjustProjData newAdjustment) {
        // Copies, because the live adjustment keeps changing after the step is recorded.
        this.previousAdjustment = previousAdjustment == null ? null : previousAdjustment.copy();
        this.newAdjustment = newAdjustment == null ? null : newAdjustment.copy();
    }

    @Override
    public void redo() {
        // A copy of the snapshot is installed rather than the snapshot itself, so later edits to
        // the live adjustment cannot alter what this step restores the next time it runs.
        activity.getEditorState().getBgTools().getProjData().setAdjustment(newAdjustment.copy());
        activity.getEditorView().refreshBgPaint();
    }

    @Override
    public void undo() {
        activity.getEditorState().getBgTools().getProjData().setAdjustment(previousAdjustment.copy());
        activity.getEditorView().refreshBgPaint();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Previous then new; the Parcel constructor reads them in the same order.
        dest.writeParcelable(previousAdjustment, flags);
        dest.writeParcelable(newAdjustment, flags);

    }

    public static final Parcelable.Creator<BgAdjustChangeAction> CREATOR = new BgAdjustChangeActionCreator();

    public BgAdjustChangeAction(Parcel in) {
        previousAdjustment = in.readParcelable(AdjustProjData.class.getClassLoader());
        newAdjustment = in.readParcelable(AdjustProjData.class.getClassLoader());

    }

}
