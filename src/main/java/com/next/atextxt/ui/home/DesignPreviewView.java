/*
 * Rounded image view that previews a TextOverlay inside a padded area. When the size changes, it
 * builds a CameraTransform whose source and destination are both the padded size. It then wraps
 * that transform in an OverlayTransform that is linked both ways with the overlay, and centres the
 * overlay. refreshOverlayTransform does nothing until both an overlay and a camera transform
 * exist, so setTextOverlay may come before or after the first layout.
 */
package com.next.atextxt.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.solsavex.common.RoundedImageView;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.transform.CameraTransform;
import com.next.atextxt.transform.OverlayTransform;

import unnamed.OverlayFitUtils;
import unnamed.DensityUtils;

public class DesignPreviewView extends RoundedImageView {

    public TextOverlay overlay = null;
    public CameraTransform cameraTransform = null;
    /**
     * Inset on each side. A 100px-wide view with 8px of padding gives the camera transform a width
     * of 84.
     */
    public int padding = (int)DensityUtils.dpToPx(4f);

    public DesignPreviewView(Context context) {
        super(context);
    }

    public DesignPreviewView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public final void refreshOverlayTransform() {
        if (cameraTransform == null || overlay == null) return;

        OverlayTransform ct = new OverlayTransform(cameraTransform);
        // The overlay keeps the transform and the transform keeps the overlay; both links are set
        // before centring.
        overlay.setTransform(ct);
        ct.setOverlay(overlay);
        OverlayFitUtils.centerOverlayWithMargin(overlay);

        overlay.applyRotation();
        // Only active overlays get their state and mode refreshed; rotation is applied in every
        // case.
        if (overlay.isActive()) {
            overlay.updateState();
            overlay.applyMode();
        }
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
        // Returning before super.onDraw means not even the image is drawn until an overlay is set.
        if (overlay == null) return;
        super.onDraw(canvas);
        canvas.save();
        // Shifts the drawing so it matches the padded area that the camera transform was sized to.
        canvas.translate(padding, padding);
        overlay.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCameraTransform();
        refreshOverlayTransform();
    }

    public void setTextOverlay(TextOverlay overlay) {
        this.overlay = overlay;
        refreshOverlayTransform();
    }
}
