/*
 * Undo step for edits to an overlay's properties. The constructor duplicates the overlay as the
 * before state, and setNewOverlay later duplicates the after state. Undo and redo copy one
 * snapshot back into the same live overlay object, so other references to it stay valid. After
 * each copy, notifyOverlayChanged rebuilds the edit handles and the panel that matches the
 * overlay's type.
 */
package com.next.atextxt.ui.editor.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.BitmapOverlay;
import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.overlay.TextOverlay;

import unnamed.ErrorLogger;
import unnamed.OverlayPropertyChangeActionCreator;

public class OverlayPropertyChangeAction extends HistoryAction {
    public AbstractOverlay updatedCopy;
    public AbstractOverlay originalCopy;
    public AbstractOverlay overlay;

    public OverlayPropertyChangeAction(AbstractOverlay overlay) {
        originalCopy = overlay.duplicate();
        this.overlay = overlay;
    }

    public void setNewOverlay(AbstractOverlay overlay) {
        if (overlay == null) {
            ErrorLogger.logError("setNewOverlay overlay is null");
            return;
        }

        // Until this runs, updatedCopy is null and redo does nothing; a null argument is logged
        // and leaves it unset.
        updatedCopy = overlay.duplicate();
    }

    @Override
    public void undo() {
        overlay.copyFrom(originalCopy);
        notifyOverlayChanged();
    }

    public AbstractOverlay getPreviousOverlay() {
        // This returns the stored snapshot itself, so changing the returned object changes what
        // undo restores.
        return originalCopy;
    }

    public final void notifyOverlayChanged() {
        // The perspective handles hold the corners of the old transform; rebuild them from the
        // restored one, or the next corner drag starts from the undone shape.
        if (overlay.getEditState() != null) {
            overlay.getEditState().resetHandles();
        }
        // Only bitmap, text and SVG overlays get a panel refresh; any other type gets just the
        // handle reset above.
        if (overlay instanceof BitmapOverlay) {
            activity.getUiManager().getBitmapPanel().refresh((BitmapOverlay) overlay);
        } else if (overlay instanceof TextOverlay) {
            ((TextOverlay) overlay).refreshFonts();
            activity.getUiManager().getTextPanel().updateAllPanels((TextOverlay) overlay);
        } else if (overlay instanceof SvgOverlay) {
            activity.getUiManager().getSvgPanel().updatePanels((SvgOverlay) overlay);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These are written as live overlay, then original, then updated, and the Parcel
        // constructor reads them back in that order.
        dest.writeParcelable(overlay, flags);
        dest.writeParcelable(originalCopy, flags);
        dest.writeParcelable(updatedCopy, flags);
    }

    @Override
    public void redo() {
        if (updatedCopy == null) {
            return;
        }
        overlay.copyFrom(updatedCopy);
        notifyOverlayChanged();
    }

    public static final Parcelable.Creator<OverlayPropertyChangeAction> CREATOR = new OverlayPropertyChangeActionCreator();

    public OverlayPropertyChangeAction(Parcel in) {
        overlay = in.readParcelable(AbstractOverlay.class.getClassLoader());
        originalCopy = in.readParcelable(AbstractOverlay.class.getClassLoader());
        updatedCopy = in.readParcelable(AbstractOverlay.class.getClassLoader());
    }

}
