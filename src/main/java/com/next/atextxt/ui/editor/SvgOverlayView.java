/*
 * Draws one SVG overlay inside a padded inner area of this image view. A camera transform is sized
 * to the view minus the padding, and an overlay transform built on it centers the overlay before
 * drawContent paints it. updateOverlayTransform does nothing until both the camera transform and
 * the overlay exist. So whichever of onSizeChanged or setSvgOverlay runs last is the one that
 * builds the overlay transform.
 */
package com.next.atextxt.ui.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.next.atextxt.R;
import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.transform.AbstractTransform;
import com.next.atextxt.transform.CameraTransform;
import com.next.atextxt.transform.OverlayTransform;

import unnamed.ColorUtils;
import unnamed.DensityUtils;

/**
 * Draws a single SVG overlay centered in the view.
 */
public class SvgOverlayView extends AppCompatImageView {

    public CameraTransform cameraTransform = null;
    public OverlayTransform overlayTransform = null;

    public SvgOverlay svgOverlay;

    /**
     * Inset applied on every side, both when drawing and when sizing the camera.
     */
    public int overlayPadding = (int) DensityUtils.dpToPx(4.0f);

    public SvgOverlayView(Context context) {
        super(context);
    }

    public SvgOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            canvas.drawColor(ColorUtils.getColor(getContext(), R.color.theme_secondary));
            return;
        }

        if (svgOverlay == null) {
            return;
        }

        // move to offset and transform
        canvas.translate(overlayPadding, overlayPadding);

        // The padding translation above runs first, so the overlay transform works in coordinates
        // starting at the padded corner.
        overlayTransform.applyToCanvas(canvas);

        svgOverlay.drawContent(canvas);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // draw in software
        if (getLayerType() != LAYER_TYPE_SOFTWARE) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // The camera must be rebuilt before the overlay transform, because the overlay transform
        // wraps whichever camera transform exists when it is created.
        resetCameraTransform();
        updateOverlayTransform();
    }

    public final void resetCameraTransform() {
        // Padding is removed from both sides. With a 4dp inset that is 8px at density 2, so a
        // 100px-wide view gives a width of 84.
        int width = getWidth() - (overlayPadding * 2);
        int height = getHeight() - (overlayPadding * 2);

        cameraTransform = new CameraTransform();
        cameraTransform.setDestSize(width, height);
        cameraTransform.setSourceSize(width, height);
    }

    public void setSvgOverlay(SvgOverlay svgOverlay) {
        this.svgOverlay = svgOverlay;
        updateOverlayTransform();
    }

    public final void updateOverlayTransform() {
        if (cameraTransform != null && svgOverlay != null) {
            overlayTransform = new OverlayTransform(cameraTransform);
            overlayTransform.setOverlay(svgOverlay);
            // The center pivot keeps the overlay centered in the padded area.
            overlayTransform.applyPivot(AbstractTransform.Pivot.CENTER);
            invalidate();
        }
    }
}
