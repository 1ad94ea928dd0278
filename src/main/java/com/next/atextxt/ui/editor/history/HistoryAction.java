package com.next.atextxt.ui.editor.history;

import android.os.Parcelable;

import com.next.atextxt.ui.editor.EditorActivity;

/**
 * Base class for items in the undo/redo stack.
 * Subclasses should implement undo() to undo their action, and redo() to redo it.
 * To access the activity it's necessary to set an instance of EditorActivity with setActivity().
 * The reference to the activity is not parcelled.
 *
 */
public abstract class HistoryAction implements Parcelable {
    /**
     * Must be set through setActivity before undo or redo. It is not parcelled, so a restored
     * action needs it set again.
     */
    public EditorActivity activity;

    public void setActivity(EditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Undo the effect of this action
     */
    public abstract void undo();

    /**
     * Redo the effect of this action
     */
    public abstract void redo();

    @Override
    public int describeContents() {
        // No file descriptors are in the parcelled data.
        return 0;
    }

}
