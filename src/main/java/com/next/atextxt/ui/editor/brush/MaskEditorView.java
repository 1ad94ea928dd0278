package com.next.atextxt.ui.editor.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MaskEditorView extends View {
    public MaskEditor maskEditor;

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
        // Lets the active tool draw over the view, for example the brush cursor.
        if(maskEditor != null && maskEditor.getActiveTool() != null) {
            maskEditor.getActiveTool().draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an editor the event is left to views underneath.
        if(maskEditor == null) {
            return false;
        }
        boolean handled = false;
        if(maskEditor.getGestureDispatcher() != null) {
            handled = maskEditor.getGestureDispatcher().handleTouchEvent(event);
        }
        if(maskEditor.getEditorView() != null) {
            // Short-circuits, so the underlying editor view gets the event only when mask gestures
            // did not consume it.
            handled = handled || maskEditor.getEditorView().dispatchTouchEvent(event);
        }
        return handled;
    }

    public void setMaskEditor(MaskEditor maskEditor) {
        this.maskEditor = maskEditor;
    }
}
