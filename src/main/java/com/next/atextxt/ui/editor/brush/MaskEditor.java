/*
 * Owns the editable mask and the buffers behind it. The base bitmap holds committed pixels, and
 * the overlay holds what the active brush or shape tool is drawing. The mask seen by listeners is
 * rebuilt by compositing the overlay over the base in the tool's draw or erase mode. A finished
 * gesture is snapshotted from the base into history, and then the base is refreshed from the mask.
 * Touches reach the active tool through a gesture dispatcher that is rebuilt on each tool change.
 * Parceling stores the mask through a cache file; restoreState then rebuilds the other buffers
 * with initCanvases.
 */
package com.next.atextxt.ui.editor.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.solsavex.common.bitmap.FileBackedBitmap;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.EditorView;

import java.io.File;
import java.util.UUID;

import unnamed.ClearRunnable;
import unnamed.GestureDispatcher;
import unnamed.MaskEditorCreator;
import unnamed.MaskHistoryListener;
import unnamed.MaskTool;
import unnamed.MaskTransformListener;
import unnamed.RestoreListener;
import unnamed.SingleTouchDetector;
import unnamed.ToolTouchListener;

public class MaskEditor implements Parcelable {
    public interface BitmapListener {
        void onBitmapChanged(Bitmap newBitmap);
    }

    public interface ToolModeListener {
        void onToolModeChanged(int toolType, boolean animate);
    }

    public interface EditorStateListener {
        void onUndoStateChanged(boolean hasUndo, boolean hasRedo);
    }
    /**
     * Gives getBounds its camera transform; until attachActivity runs, bounds stay as last
     * computed, empty at first.
     */
    public EditorActivity activity;
    /**
     * The composited result, and also the bitmap history undoes into, because initCanvases and
     * restoreState pass it to history.setBaseBitmap.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public Paint srcPaint;
    public Paint overPaint;
    public Paint outPaint;
    public Paint eraseXferPaint;
    public Paint xorPaint;
    /**
     * Committed pixels with no gesture in progress; recordBaseRegion snapshots it for undo before
     * refreshing it from the mask.
     */
    public Bitmap baseBitmap;
    public Canvas baseCanvas;
    /**
     * Same size and config as the mask; holds only the gesture in progress and is cleared when
     * that gesture is recorded.
     */
    public Bitmap overlayBitmap;
    public Canvas overlayCanvas;
    public EditorStateListener undoStateListener;
    public GestureDispatcher gestureDispatcher;
    public MaskTool activeTool;
    public MaskHistory history;
    public MaskBrushTool brushTool;
    public MaskShapeTool shapeTool;
    // 0 = brush tool, 1 = shape tool
    public int toolType;
    /**
     * Flipped by each invert call and carried through the parcel.
     */
    public boolean inverted;
    public RectF bounds = new RectF();
    public MaskEditorView editorView;
    public BitmapListener bitmapListener;
    public ToolModeListener toolModeListener;

    /**
     * Order matters: history and both tools must exist before setToolType, which calls into the
     * shape tool and the dispatcher. The brush setters run while there is no mask bitmap, so
     * applyBrush returns early; initCanvases applies the settings once setMaskBitmap is called.
     */
    public MaskEditor() {
        initPaints();
        history = new MaskHistory(this);
        history.setStateListener(new MaskHistoryListener(this));
        brushTool = new MaskBrushTool(this);
        brushTool.setSizeFactor(0.5f);
        brushTool.setOpacity(1.0f);
        brushTool.setHardness(0.5f);
        shapeTool = new MaskShapeTool(this);
        gestureDispatcher = new GestureDispatcher();
        setToolType(0, false);
    }

    public static EditorStateListener getUndoStateListener(MaskEditor editor) {
        return editor.undoStateListener;
    }

    /**
     * SRC copies pixels, SRC_OVER adds the source's alpha, DST_OUT removes destination alpha where
     * the source is opaque, and XOR is used by invert.
     */
    public final void initPaints() {
        srcPaint = new Paint();
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        overPaint = new Paint();
        overPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        outPaint = new Paint();
        outPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        eraseXferPaint = new Paint();
        eraseXferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        xorPaint = new Paint();
        xorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
    }

    /**
     * The mask is rebuilt from scratch each time: it is cleared, the base is copied with SRC, and
     * then the overlay is applied. In erase mode DST_OUT subtracts the overlay's alpha; in draw
     * mode SRC_OVER adds it.
     */
    public void compositeOverlay() {
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(baseBitmap, 0, 0, srcPaint);
        if(toolType == 0) {
            maskCanvas.drawBitmap(overlayBitmap, 0, 0, brushTool.getMode() == MaskBrushTool.BrushMode.ERASE ? eraseXferPaint : overPaint);
        }
        else {
            maskCanvas.drawBitmap(overlayBitmap, 0, 0, shapeTool.getMode() == MaskShapeTool.ShapeMode.ERASE ? eraseXferPaint : overPaint);
        }
        notifyBitmapChanged();
    }

    /**
     * Commits the current mask into the base; runs after a gesture is recorded, after invert and
     * in initCanvases.
     */
    public void redrawBase() {
        baseCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        baseCanvas.drawBitmap(maskBitmap, 0, 0, srcPaint);
    }

    /**
     * Resets the mask to the base, discarding any overlay effect; returns without drawing until
     * initCanvases has created the canvas.
     */
    public void redrawMask() {
        if(maskCanvas != null) {
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            maskCanvas.drawBitmap(baseBitmap, 0, 0, srcPaint);
        }
    }

    public void recordBitmapRegion(Bitmap bitmap, Rect dirtyBounds, String actionLabel) {
        if(history != null) {
            history.pushRegion(bitmap, dirtyBounds, actionLabel);
        }
    }

    /**
     * Order matters: the snapshot reads the base before redrawBase overwrites it with the mask, so
     * history keeps the pre-gesture pixels. Clearing the overlay stops the next composite from
     * applying the finished stroke a second time.
     */
    public void recordBaseRegion(Rect dirtyBounds, String actionLabel) {
        recordBitmapRegion(baseBitmap, dirtyBounds, actionLabel);
        overlayBitmap.eraseColor(Color.TRANSPARENT);
        redrawBase();
    }

    /**
     * Snapshots the mask itself; invert uses it because it then writes to the mask directly.
     */
    public void recordRegion(Rect dirtyBounds, String actionLabel) {
        recordBitmapRegion(maskBitmap, dirtyBounds, actionLabel);
    }

    /**
     * Creates base and overlay at the mask's size and config and rebinds history to the mask; it
     * must run whenever the mask bitmap object is replaced. Tool paints are refreshed because
     * stroke width depends on the mask width.
     */
    public final void initCanvases() {
        maskCanvas = new Canvas(maskBitmap);
        baseBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), maskBitmap.getConfig());
        baseCanvas = new Canvas(baseBitmap);
        overlayBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), maskBitmap.getConfig());
        overlayCanvas = new Canvas(overlayBitmap);
        if(history != null) {
            history.setBaseBitmap(maskBitmap);
        }
        brushTool.refreshBrush();
        shapeTool.refreshPaint();
        if(toolType == 1) {
            shapeTool.resetShape();
        }
        redrawBase();
        invalidateView();
        notifyBitmapChanged();
    }

    public void attachActivity(EditorActivity activity) {
        this.activity = activity;
        if(activity.getEditorState().getCameraTransform() != null) {
            activity.getEditorState().getCameraTransform().setListener(new MaskTransformListener(this));
        }
    }

    /**
     * Refreshes the shared bounds in place through the camera transform's mapSourceRect and
     * returns the same RectF on every call. Tools divide the mask width by its width to convert
     * between view and mask pixels.
     */
    public RectF getBounds() {
        if(activity != null && activity.getEditorState() != null) {
            activity.getEditorState().getCameraTransform().mapSourceRect(bounds);
        }
        return bounds;
    }

    public void reset() {
        shapeTool.refreshPaint();
        brushTool.refreshBrush();
        invalidateView();
    }

    /**
     * The shape and overlay are cleared and the mask reset to the base before history.undoAsync
     * starts, so that work begins from committed pixels only.
     */
    public void clearWithCallback(final Runnable callback) {
        shapeTool.clearShape();
        overlayBitmap.eraseColor(Color.TRANSPARENT);
        redrawMask();
        history.undoAsync(new ClearRunnable(this, callback));
    }

    public void invert() {
        redrawMask();
        // The whole mask is recorded before it is overwritten, so invert can be undone like a
        // stroke.
        recordRegion(new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), "invert");
        // Filling with white using SRC, then drawing the base with XOR, leaves each pixel with an
        // alpha of 1 minus the base alpha. Example: base alpha 0.25 becomes 0.75; opaque becomes
        // clear.
        maskCanvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC);
        maskCanvas.drawBitmap(baseBitmap, 0, 0, xorPaint);
        redrawBase();
        // Only the active tool's draw or erase mode is swapped; the other tool keeps its mode.
        if(toolType == 0) {
            brushTool.setMode(brushTool.getMode() == MaskBrushTool.BrushMode.ERASE ? MaskBrushTool.BrushMode.DRAW : MaskBrushTool.BrushMode.ERASE);
        }
        else {
            shapeTool.setMode(shapeTool.getMode() == MaskShapeTool.ShapeMode.ERASE ? MaskShapeTool.ShapeMode.DRAW : MaskShapeTool.ShapeMode.ERASE);
        }
        inverted = !inverted;
        if(bitmapListener != null) {
            bitmapListener.onBitmapChanged(maskBitmap);
        }
    }

    /**
     * Returns to the state createMaskBitmap gives: history dropped with its bitmaps recycled, mask
     * and base fully opaque, overlay empty. The inverted flag is left as it is.
     */
    public void clearAll() {
        shapeTool.clearShape();
        history.clearAll();
        maskBitmap.eraseColor(Color.WHITE);
        baseBitmap.eraseColor(Color.WHITE);
        overlayBitmap.eraseColor(Color.TRANSPARENT);
        notifyBitmapChanged();
        invalidateView();
    }

    public void invalidateView() {
        if(editorView != null) {
            editorView.invalidate();
        }
    }

    public void notifyBitmapChanged() {
        if(bitmapListener != null) {
            bitmapListener.onBitmapChanged(maskBitmap);
        }
    }

    public void onStateChanged(boolean hasHistory) {
    }

    public EditorView getEditorView() {
        return activity.getEditorView();
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public void setMaskBitmap(Bitmap bitmap) {
        this.maskBitmap = bitmap;
        initCanvases();
    }

    public Canvas getOverlayCanvas() {
        return overlayCanvas;
    }

    public MaskHistory getHistory() {
        return history;
    }

    public int getToolType() {
        return toolType;
    }

    public MaskTool getActiveTool() {
        return activeTool;
    }

    public MaskBrushTool getBrushTool() {
        return brushTool;
    }

    public MaskShapeTool getShapeTool() {
        return shapeTool;
    }

    public GestureDispatcher getGestureDispatcher() {
        return gestureDispatcher;
    }

    public void setBitmapListener(BitmapListener listener) {
        this.bitmapListener = listener;
    }

    public void setUndoStateListener(EditorStateListener listener) {
        this.undoStateListener = listener;
    }

    public void setToolModeListener(ToolModeListener listener) {
        this.toolModeListener = listener;
    }

    /**
     * Any value other than 0 selects the shape tool, which is reset on each selection. The
     * dispatcher is emptied and refilled, so touches reach only the new active tool.
     */
    public void setToolType(int toolType, boolean animate) {
        this.toolType = toolType;
        if(toolType == 0) {
            activeTool = brushTool;
            shapeTool.deactivate();
        }
        else {
            activeTool = shapeTool;
            shapeTool.activate();
            shapeTool.resetShape();
        }
        gestureDispatcher.clear();
        gestureDispatcher.addDetector(new SingleTouchDetector(activeTool));
        gestureDispatcher.addDetector(new ToolTouchListener(activeTool));
        if(toolModeListener != null) {
            toolModeListener.onToolModeChanged(toolType, animate);
        }
        invalidateView();
    }

    public void setEditorView(MaskEditorView editorView) {
        this.editorView = editorView;
    }

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The mask pixels go to a file with a random name under bitmap_cache in the app cache dir.
        // The order of the writes below must match the reads in restoreState.
        String cachePath = AddTextApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "bitmap_cache" + File.separator;
        String filePath = cachePath + UUID.randomUUID().toString();
        dest.writeParcelable(FileBackedBitmap.fromBitmap(maskBitmap, filePath), flags);
        dest.writeParcelable(history, flags);
        dest.writeParcelable(brushTool, flags);
        dest.writeParcelable(shapeTool, flags);
        dest.writeInt(toolType);
        dest.writeByte((byte)(inverted ? 1 : 0));
    }

    /**
     * Reads fields in the order writeToParcel wrote them. The parceled history and tools come back
     * detached, so each is reattached here. History is bound to the mask only if a bitmap was
     * recovered, and it gets a RestoreListener before reporting its state. initCanvases then
     * rebuilds the base and overlay.
     */
    public final void restoreState(Parcel in) {
        FileBackedBitmap wrapper = in.readParcelable(FileBackedBitmap.class.getClassLoader());
        this.maskBitmap = wrapper.getBitmap();
        history = in.readParcelable(MaskHistory.class.getClassLoader());
        history.attach(this);
        if(maskBitmap != null) {
            history.setBaseBitmap(maskBitmap);
        }
        history.setStateListener(new RestoreListener(this));
        history.notifyStateChanged();
        brushTool = in.readParcelable(MaskBrushTool.class.getClassLoader());
        brushTool.attach(this);
        shapeTool = in.readParcelable(MaskShapeTool.class.getClassLoader());
        shapeTool.attach(this);
        toolType = in.readInt();
        inverted = in.readByte() != 0;
        initCanvases();
    }
    // endregion

    public static Bitmap createMaskBitmap(int width, int height) {
        // The first step caps the scale at 512/width, and the second raises it toward min(1,
        // 512/height). Example: 2048 by 1024 gives min(1, 0.25) = 0.25, then max(0.25, 0.5) = 0.5,
        // so the mask is 1024 by 512; 256 by 256 keeps a scale of 1. ALPHA_8 erased to white is
        // fully opaque.
        float scaleFactor = 1f;
        float minDimension = 512f;
        scaleFactor = Math.min(scaleFactor, minDimension/ width);
        scaleFactor = Math.max(scaleFactor, Math.min(1f, minDimension/height));
        Bitmap bitmap = Bitmap.createBitmap(Math.round(width *scaleFactor), Math.round(height *scaleFactor), Bitmap.Config.ALPHA_8);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    // region Parcelable Constructors
    public static final Creator<MaskEditor> CREATOR
            = new MaskEditorCreator();

    /**
     * The dispatcher is created after restoreState and before setToolType, which fills it for the
     * restored tool type.
     */
    public MaskEditor(Parcel in) {
        initPaints();
        restoreState(in);
        gestureDispatcher = new GestureDispatcher();
        setToolType(toolType, false);
    }
    // endregion
}
