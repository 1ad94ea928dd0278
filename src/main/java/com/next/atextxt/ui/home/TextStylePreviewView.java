/*
 * Image view that previews only the content of a TextOverlay, inset by 8dp on each side. When the
 * size changes, it forces a software layer, builds a CameraTransform sized to the padded area, and
 * keeps a centred OverlayTransform in its own field. Unlike DesignPreviewView, it never hands that
 * transform to the overlay; instead it applies the transform to the canvas itself in onDraw before
 * drawing the overlay's content.
 */
package com.next.atextxt.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.transform.AbstractTransform;
import com.next.atextxt.transform.CameraTransform;
import com.next.atextxt.transform.OverlayTransform;

import unnamed.DensityUtils;

public class TextStylePreviewView extends AppCompatImageView {

    public TextOverlay overlay = null;
    public CameraTransform cameraTransform = null;
    /**
     * Rebuilt by refreshOverlayTransform, which runs only once both cameraTransform and overlay
     * are set.
     */
    public OverlayTransform overlayTransform = null;
    public int padding = (int)DensityUtils.dpToPx(8f);

    public TextStylePreviewView(Context context) {
        super(context);
    }

    public TextStylePreviewView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public final void refreshOverlayTransform() {
        // Does nothing until both the size and the overlay are known; whichever arrives last
        // triggers the build.
        if (cameraTransform == null || overlay == null) return;

        overlayTransform = new OverlayTransform(cameraTransform);
        overlayTransform.setOverlay(overlay);
        alignCenter(overlayTransform, overlay.getWidth());
        invalidate();
    }

    public final void updateCameraTransform() {
        int dw = getWidth() - padding * 2;
        int dh = getHeight() - padding * 2;

        cameraTransform = new CameraTransform();
        cameraTransform.setDestSize(dw, dh);
        cameraTransform.setSourceSize(dw, dh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (overlay == null) return;
        // No save or restore is done, and super.onDraw is skipped, so only the overlay content is
        // drawn, shifted by the padding and mapped through the transform.
        canvas.translate(padding, padding);
        overlayTransform.applyToCanvas(canvas);
        overlay.drawContent(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The software layer is set only when it is not already active, avoiding a layer change on
        // every resize.
        if (getLayerType() != LAYER_TYPE_SOFTWARE) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        updateCameraTransform();
        refreshOverlayTransform();
    }

    public void setTextOverlay(TextOverlay overlay) {
        this.overlay = overlay;
        refreshOverlayTransform();
    }

    public static void alignCenter(OverlayTransform ct, float h) {
        if (ct == null) return;
        // A null transform is ignored; otherwise the transform pivots on its centre.
        ct.applyPivot(AbstractTransform.Pivot.CENTER);
    }
}
