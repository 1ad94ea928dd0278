/*
 * Region-based undo and redo for the mask. Before a change, the pixels of the affected rectangle
 * are copied into an ALPHA_8 bitmap and kept as a file-backed record. Undo and redo swap a record
 * with the current pixels of the same rectangle in the bitmap given to setBaseBitmap, moving it
 * between the two stacks. savedSize holds the undo depth at the last save for hasChanges. attach
 * and setBaseBitmap must run before any undo or capture, including after unparceling.
 */
package com.next.atextxt.ui.editor.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.solsavex.common.bitmap.FileBackedBitmap;
import com.next.atextxt.AddTextApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

import unnamed.MaskHistoryCreator;
import unnamed.MaskRegionTask;
import unnamed.RegionDataCreator;
import unnamed.UndoTask;

public class MaskHistory implements Parcelable {
    public interface HistoryStateListener {
        void onHistoryChanged(boolean hasUndo, boolean hasRedo);
    }
    /**
     * Each record holds the pixels a rect had before the step it reverses; the most recent is on
     * top.
     */
    public Stack<RegionData> undoStack;
    public Stack<RegionData> redoStack;
    /**
     * The bitmap that undo and redo capture from and write into; MaskEditor sets it to its mask
     * bitmap.
     */
    public Bitmap baseBitmap;
    public Canvas baseCanvas;
    public Paint copyPaint;
    public Paint clearPaint;
    public MaskEditor editor;
    public HistoryStateListener stateListener;
    /**
     * Region records get file names built from random UUIDs inside the history folder of the
     * external cache dir.
     */
    public File historyDir;
    /**
     * Undo depth at the last markSaved; -1 makes hasChanges true at every depth.
     */
    public int savedSize;
    /**
     * Tasks waiting for the next commit.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();

    public MaskHistory(MaskEditor editor) {
        attach(editor);
        undoStack = new Stack<>();
        redoStack = new Stack<>();
    }

    public static Stack<RegionData> getUndoStack(MaskHistory history) {
        return history.undoStack;
    }

    public static int getSavedSize(MaskHistory history) {
        return history.savedSize;
    }

    /**
     * undoStep and redoStep are reached from outside through these wrappers; neither one notifies
     * the state listener.
     */
    public static void applyUndoStep(MaskHistory history) {
        history.undoStep();
    }

    public static void applyRedoStep(MaskHistory history) {
        history.redoStep();
    }

    public static MaskEditor getEditor(MaskHistory history) {
        return history.editor;
    }

    public static Paint getClearPaint(MaskHistory history) {
        return history.clearPaint;
    }

    public static Canvas getBaseCanvas(MaskHistory history) {
        return history.baseCanvas;
    }

    public static Paint getCopyPaint(MaskHistory history) {
        return history.copyPaint;
    }

    public void attach(MaskEditor editor) {
        this.editor = editor;
        historyDir = new File(AddTextApplication.getInstance().getExternalCacheDir(), "history");
        copyPaint = new Paint();
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        clearPaint = new Paint();
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setBaseBitmap(Bitmap baseBitmap) {
        this.baseBitmap = baseBitmap;
        this.baseCanvas = new Canvas(this.baseBitmap);
    }

    /**
     * The caller passes the bitmap to snapshot. An empty rect is skipped, since createBitmap
     * rejects a width or height of zero. Any new step leaves the redo stack unreachable, so its
     * records are recycled and dropped.
     */
    public void pushRegion(Bitmap maskBitmap, Rect regionBounds, String actionLabel) {
        if(regionBounds.isEmpty()) {
            return;
        }

        if(savedSize > undoStack.size()) {
            // The saved state lies in the redo stack, which is about to be dropped.
            savedSize = -1;
        }
        undoStack.push(createRegion(maskBitmap, regionBounds, actionLabel));
        recycleAndClear(redoStack);
        notifyStateChanged();
    }

    public void undoAsync(Runnable onUIThread) {
        new UndoTask(this, onUIThread).execute();
    }

    public final void undoStep() {
        // Requires a non-empty stack, since Stack.pop throws EmptyStackException otherwise. The
        // rect's current pixels go to redo before the stored ones are written back, so redo can
        // restore them.
        RegionData step = undoStack.pop();
        redoStack.push(captureRegion(step.bounds, step.label));
        baseCanvas.drawRect(step.bounds, clearPaint);
        baseCanvas.drawBitmap(step.bitmap.getBitmap(), step.bounds.left, step.bounds.top, copyPaint);
    }

    public final void applyRegionAsync(RegionData data, Runnable onUIThread) {
        new MaskRegionTask(this, data, onUIThread).execute();
    }

    public final void redoStep() {
        // Mirror of undoStep: the current pixels go onto the undo stack before the redo record is
        // written.
        RegionData step = redoStack.pop();
        undoStack.push(captureRegion(step.bounds, step.label));
        baseCanvas.drawRect(step.bounds, clearPaint);
        baseCanvas.drawBitmap(step.bitmap.getBitmap(), step.bounds.left, step.bounds.top, copyPaint);
    }

    public boolean hasUndo() {
        return !undoStack.isEmpty();
    }

    public boolean hasRedo() {
        return !redoStack.isEmpty();
    }

    public boolean hasHistory() {
        return hasUndo() || hasRedo();
    }

    /**
     * True when the undo depth differs from the one recorded at the last markSaved (0 for a new
     * history), so there are edits that closing would discard.
     */
    public boolean hasChanges() {
        return undoStack.size() != savedSize;
    }

    public void undoWithCallback(Runnable callback) {
        // Does nothing on an empty stack. The redo capture happens now, but MaskRegionTask writes
        // the stored pixels, and the listener is told before that finishes.
        if(!undoStack.isEmpty()) {
            RegionData undoBuffer = undoStack.pop();
            redoStack.push(captureRegion(undoBuffer.bounds, undoBuffer.label));
            applyRegionAsync(undoBuffer, callback);
            notifyStateChanged();
        }
    }

    public void notifyStateChanged() {
        if(stateListener != null) {
            stateListener.onHistoryChanged(hasUndo(), hasRedo());
        }
    }

    public void setStateListener(HistoryStateListener listener) {
        this.stateListener = listener;
    }

    public final RegionData createRegion(Bitmap maskBitmap, Rect regionBounds, String actionLabel) {
        // Example: bounds (100, 50)-(300, 150) give a 200 by 100 bitmap. The source is drawn at
        // (-100, -50), so the rect's corner lands at the origin.
        Bitmap regionBitmap = Bitmap.createBitmap(regionBounds.width(), regionBounds.height(), Bitmap.Config.ALPHA_8);
        Canvas regionCanvas = new Canvas(regionBitmap);
        regionCanvas.drawBitmap(maskBitmap, -regionBounds.left, -regionBounds.top, null);
        // The given Rect is stored as is, so later changes to it alter the record.
        return new RegionData(regionBitmap, regionBounds, actionLabel, new File(historyDir, UUID.randomUUID().toString()).getAbsolutePath());
    }

    public final RegionData captureRegion(Rect bounds, String actionLabel) {
        // Snapshots from the history's own bitmap; undo and redo use it to record the reverse
        // step.
        return createRegion(baseBitmap, bounds, actionLabel);
    }

    public void clearAll() {
        recycleAndClear(undoStack);
        recycleAndClear(redoStack);
        notifyStateChanged();
    }

    /** Recycles each stored bitmap before the stack is emptied. */
    public static void recycleAndClear(Stack<RegionData> stack) {
        for(RegionData data : stack) {
            data.bitmap.recycle();
        }
        stack.clear();
    }

    public void markSaved() {
        // Example: a save at depth 3 followed by one undo makes hasChanges true; redoing back to
        // depth 3 makes it false again.
        this.savedSize = undoStack.size();
    }

    /**
     * Holds a task until the gesture in progress has been committed.
     */
    public void enqueue(Runnable task) {
        pendingTasks.add(task);
    }

    /**
     * Runs the tasks queued while a gesture was in progress, in order, then reports the history
     * state.
     */
    public void commit() {
        // A copy is run, so tasks that enqueue more work while running land in pendingTasks for
        // the next commit instead of altering this loop.
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
        notifyStateChanged();
    }

    public static class RegionData implements Parcelable {
        public FileBackedBitmap bitmap;
        public Rect bounds;
        public String label;

        public RegionData(Bitmap bitmap, Rect bounds, String label, String fileName) {
            // The region's pixels are wrapped in a FileBackedBitmap under the given file name.
            this.bitmap = FileBackedBitmap.fromBitmap(bitmap, fileName);
            this.bounds = bounds;
            this.label = label;
        }

        // region Parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the reads in the Parcel constructor.
            dest.writeParcelable(bitmap, flags);
            dest.writeParcelable(bounds, flags);
            dest.writeString(label);
        }

        // Parcelable Constructors
        public static final Creator<RegionData> CREATOR
                = new RegionDataCreator();

        public RegionData(Parcel in) {
            bitmap = in.readParcelable(FileBackedBitmap.class.getClassLoader());
            bounds = in.readParcelable(Rect.class.getClassLoader());
            label = in.readString();
        }
        // endregion
    }

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // toArray lists records from the bottom of the stack up, and the Parcel constructor pushes
        // them in that order, so the top stays on top.
        RegionData[] undoArray = undoStack.toArray(new RegionData[undoStack.size()]);
        RegionData[] redoArray = redoStack.toArray(new RegionData[redoStack.size()]);
        dest.writeParcelableArray(undoArray, flags);
        dest.writeParcelableArray(redoArray, flags);
        dest.writeInt(savedSize);
    }

    // Parcelable Constructors
    public static final Creator<MaskHistory> CREATOR
            = new MaskHistoryCreator();

    /**
     * Editor, paints, history folder and base bitmap are not restored; attach and setBaseBitmap
     * must follow, as MaskEditor.restoreState does. A missing array leaves that stack empty.
     */
    public MaskHistory(Parcel in) {
        Parcelable[] undoArray = in.readParcelableArray(RegionData.class.getClassLoader());
        Parcelable[] redoArray = in.readParcelableArray(RegionData.class.getClassLoader());
        this.savedSize = in.readInt();
        this.undoStack = new Stack<>();
        this.redoStack = new Stack<>();

        if(undoArray != null) {
            for(Parcelable parcelable : undoArray) {
                undoStack.push((RegionData)parcelable);
            }
        }

        if(redoArray != null) {
            for(Parcelable parcelable : redoArray) {
                redoStack.push((RegionData)parcelable);
            }
        }
    }
    // endregion
}
