/*
 * Draws a single text overlay with its own transform, as soon as setTextOverlay has supplied one.
 * Nothing else is drawn, and the view does no layout or sizing of its own.
 */
package com.next.atextxt.ui.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Container that draws a text overlay on its own layer
 */
public class TextOverlayContainerView extends View {

    /**
     * Set through setTextOverlay. onDraw uses it directly, so it must be set before the first real
     * draw.
     */
    public TextOverlay textOverlay;

    public TextOverlayContainerView(Context context) {
        this(context, null);
    }

    public TextOverlayContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextOverlayContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setTextOverlay(TextOverlay textOverlay) {
        this.textOverlay = textOverlay;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        // draw the overlay
        textOverlay.drawWithTransform(canvas);
    }
}
