/*
 * Touch and drawing layer for the mask editor that works in the editor view's coordinates. Touches
 * are copied, shifted into the editor's frame, and given to the tool's gesture dispatcher and then
 * the editor view. Drawing the active tool shifts back by the same offset. The offset comes from
 * both views' window locations and is recomputed on every draw and touch.
 */
package com.next.atextxt.ui.editor.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MaskEditorView extends View {
    public MaskEditor maskEditor;
    public final int[] ownLocation = new int[2];
    public final int[] editorLocation = new int[2];
    /**
     * Offset from the editor canvas view to this view, in pixels. The tools work in the editor
     * view's coordinates (the image bounds come from it), so touches are shifted into them and
     * drawing is shifted back.
     */
    public final PointF editorOffset = new PointF();

    public MaskEditorView(Context context) {
        this(context, null);
    }

    public MaskEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(maskEditor != null && maskEditor.getActiveTool() != null) {
            updateEditorOffset();
            canvas.save();
            // The negative offset undoes the shift applied to touches, so tool drawing done in
            // editor coordinates lands under the finger.
            canvas.translate(-editorOffset.x, -editorOffset.y);
            maskEditor.getActiveTool().draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(maskEditor == null) {
            return false;
        }
        updateEditorOffset();
        // A shifted copy is dispatched and the incoming event is left unchanged; the copy is
        // recycled after both dispatches.
        final MotionEvent editorEvent = MotionEvent.obtain(event);
        // Example: with this view at window (0, 200) and the editor at (0, 100), the offset is (0,
        // 100), so a touch at y 50 here becomes y 150 in the editor.
        editorEvent.offsetLocation(editorOffset.x, editorOffset.y);
        boolean handled = false;
        if(maskEditor.getGestureDispatcher() != null) {
            handled = maskEditor.getGestureDispatcher().onTouchEvent(editorEvent);
        }
        if(maskEditor.getEditorView() != null) {
            // The editor view receives the event only if the dispatcher did not handle it, because
            // || short-circuits.
            handled = handled || maskEditor.getEditorView().dispatchTouchEvent(editorEvent);
        }
        editorEvent.recycle();
        return handled;
    }

    public final void updateEditorOffset() {
        // Reset first, so without an activity or editor view the offset is zero and coordinates
        // pass through unchanged.
        editorOffset.set(0, 0);
        if(maskEditor == null || maskEditor.activity == null || maskEditor.getEditorView() == null) {
            return;
        }
        getLocationInWindow(ownLocation);
        maskEditor.getEditorView().getLocationInWindow(editorLocation);
        editorOffset.set(ownLocation[0] - editorLocation[0], ownLocation[1] - editorLocation[1]);
    }

    public void setMaskEditor(MaskEditor maskEditor) {
        this.maskEditor = maskEditor;
    }
}
