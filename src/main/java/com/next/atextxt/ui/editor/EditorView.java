package com.next.atextxt.ui.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.next.atextxt.R;
import com.next.atextxt.bg.AdjustProjData;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.transform.CameraTransform;

import java.util.ArrayList;

import unnamed.ColorPickerHelper;
import unnamed.ColorWheel;
import unnamed.EditorColorWheelListener;
import unnamed.EditorState;
import unnamed.GeometryUtils;
import unnamed.GestureDispatcher;
import unnamed.MultiTouchDetector;
import unnamed.OverlaySnapHelper;
import unnamed.PaintAdjustments;
import unnamed.PointUtils;
import unnamed.SingleTouchDetector;
import unnamed.SnapGuides;
import unnamed.TintResolver;

/**
 * Basic image editor.
 */
public class EditorView extends View {

    public GestureDispatcher gestureHandler;
    public EditorState editorState;
    public Paint bgBitmapPaint;
    public boolean overlayTouchDisabled;
    /**
     * Half-size capture of the view. It is set by captureSnapshot, and cancelColorPicking recycles
     * it and sets it back to null.
     */
    public Bitmap snapshot;
    public Paint checkerboardPaint;
    public Paint clearPaint;
    public final Rect clipBounds = new Rect();
    /**
     * True only while captureSnapshot draws, so that pass leaves out the color wheel and the
     * selected text overlay.
     */
    public boolean renderingSnapshot;
    public ColorWheel overlayHandles;

    // temp vector for scratch calcs. does this help performance?
    public final float[] scratchPointA = new float[2];
    public final float[] scratchPointB = new float[2];

    public boolean colorPicking;
    public ColorPickerHelper.ColorListener colorPickerListener;


    public EditorView(Context ctx) {
        this(ctx, null);
    }

    public EditorView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public EditorView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        overlayTouchDisabled = false;
        initOverlayHandles();
    }

    public final void initOverlayHandles() {
        VectorDrawableCompat drawableMove = VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_all, null);
        VectorDrawableCompat drawableSample = VectorDrawableCompat.create(getResources(), R.drawable.ic_target, null);

        overlayHandles = new ColorWheel(drawableMove, drawableSample, new EditorColorWheelListener(this));
    }

    private Paint getCheckerboardPaint() {
        if (checkerboardPaint == null) {
            checkerboardPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // DST_ATOP keeps existing pixels and shows the tile only where the canvas is still
            // transparent.
            checkerboardPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            Bitmap backSrc = BitmapFactory.decodeResource(getResources(), R.drawable.tile_checkers);
            checkerboardPaint.setShader(new BitmapShader(backSrc, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        return checkerboardPaint;
    }

    private Paint getClearPaint() {
        if (clearPaint == null) {
            clearPaint = new Paint();
            clearPaint.setColor(0x00000000);
            // CLEAR zeroes every pixel it covers whatever the paint color, so transparent parts of
            // the bitmap end up showing the checkerboard instead of what lay beneath.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return clearPaint;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return super.hasOverlappingRendering();
    }

    /**
     * Capture the canvas at 50% for the snapshot
     */
    public final void captureSnapshot() {
        renderingSnapshot = true;
        // Half size in each direction: a 1080x1920 view gives 540x960. The view needs at least 2
        // px per side, or createBitmap gets a zero size and throws.
        snapshot = Bitmap.createBitmap(getWidth() / 2, getHeight() / 2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(snapshot);
        // The 0.5 scale fits the whole view into the half-size bitmap.
        c.scale(0.5f, 0.5f);
        draw(c);
        renderingSnapshot = false;
    }

    /**
     * Keeps the camera's destination size equal to the view size, but only once an editor state is
     * set.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (editorState != null) {
            editorState
                    .getCameraTransform()
                    .setDestSize(getWidth(), getHeight());
        }

    }

    /**
     * Order matters. The checkerboard goes last because its DST_ATOP paint only fills pixels still
     * transparent after the background and overlays. editorState is read without a null check, so
     * it must be set before the first draw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        drawBitmapLayer(canvas);

        drawOverlays(canvas);

        if (!renderingSnapshot && colorPicking) {
            // The wheel translates the canvas to the touch point and leaves it so.
            canvas.save();
            overlayHandles.draw(canvas);
            canvas.restore();
        }

        if (editorState.isBackgroundMaybeTransparent()) {
            canvas.getClipBounds(clipBounds);
            canvas.drawRect(clipBounds, getCheckerboardPaint());
        }
    }


    /**
     * Overlays paint in list order, so later ones land on top, and onTouchEvent hit-tests in
     * reverse to match. While picking or snapshotting, the selected text overlay is skipped so
     * what lies beneath it shows and can be sampled.
     */
    public final void drawOverlays(Canvas canvas) {
        // loop overlays and draw them
        ArrayList<AbstractOverlay> currentOverlays = editorState.getOverlays();
        for (AbstractOverlay overlay : currentOverlays) {
            if (colorPicking || renderingSnapshot) {
                if (overlay.equals(editorState.getSelectedTextOverlay())) {
                    continue;
                }
            }
            overlay.draw(canvas);

            // Snap guides are drawn only for visible, non-placeholder overlays.
            if (overlay.isVisible() && !overlay.isPlaceholder()) {
                OverlaySnapHelper.drawSnapGuides(EditorView.this, overlay, canvas);
            }
        }
    }

    /**
     * With no background image this only sets the color background, on every draw, and draws no
     * guides. The camera transform applies only between save and restore, so the guides are in
     * view coordinates.
     */
    public final void drawBitmapLayer(Canvas canvas) {
        // draw the background ourselves
        Bitmap bitmap = editorState.getBackgroundImage();

        if (bitmap == null) {
            // no background image: fall back to a color background
            editorState.setBackgroundColor(TintResolver.getBackgroundColor(getContext()));
        }

        if (bitmap == null) return;

        canvas.save();

        // apply the camera transform for the background only
        editorState
                .getCameraTransform()
                .applyToCanvas(canvas);

        if (editorState.isBackgroundMaybeTransparent()) {
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), getClearPaint());
        }

        // A null bgBitmapPaint, left when all adjustments are zero, draws the bitmap unadjusted.
        canvas.drawBitmap(bitmap, 0, 0, bgBitmapPaint);

        canvas.restore();

        OverlaySnapHelper.drawCenterGuides(this, canvas);

        SnapGuides.drawGuides(this, canvas);
    }

    /**
     * While picking, ACTION_UP commits the wheel color and ends picking, and other actions move
     * the wheel. Otherwise the selected overlay is tried first, then the rest top-down. A hit
     * returns early, so the background gesture never sees it. Returning true keeps the rest of the
     * gesture coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!overlayTouchDisabled) {
            // don't delegate if overlays disabled
            float touchX = event.getX();
            float touchY = event.getY();

            if (colorPicking) {
                // we're selecting a color
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    colorPickerListener.onColorSelected(overlayHandles.getColor());
                    cancelColorPicking();
                } else {
                    overlayHandles.onTouchEvent(event.getActionMasked(), touchX, touchY);
                }

            } else {
                AbstractOverlay selectedOverlay = editorState.getSelectedOverlay();

                // check hit test the currently selected overlay
                // otherwise overlays won't be draggable out of bounds from any user click
                if (selectedOverlay != null &&
                        (selectedOverlay.hitTest(touchX, touchY) || selectedOverlay.isStateEnabled())) {
                    selectedOverlay.dispatchTouch(event);
                    invalidate();
                    return true;
                }

                // check for any overlays under the touch
                ArrayList<AbstractOverlay> overlays = editorState.getOverlays();

                // Walking backwards hits the topmost overlay first.
                for (int i = overlays.size() - 1; i >= 0; i--) {
                    AbstractOverlay overlay = overlays.get(i);
                    if (overlay.containsPoint(touchX, touchY)) {
                        editorState.selectOverlayAndRecord(overlay);
                        overlay.dispatchTouch(event);
                        invalidate();
                        return true;
                    }
                }

                // A touch that misses every overlay clears the selection. The check avoids
                // recording a change when nothing was selected.
                if (selectedOverlay != null) {
                    editorState.selectOverlayAndRecord(null);
                }

            } // not color picking
        } // allow overlay handling

        // Reached only when no overlay took the event. A pinned background ignores pan and pinch.
        if (!editorState.isBackgroundPinned()) {
            gestureHandler.onTouchEvent(event);
        }

        invalidate();
        return true;

    }

    public void setDisableOverlayTouchProcessing(boolean disabled) {
        this.overlayTouchDisabled = disabled;
    }

    /**
     * Must run before the first draw or touch. Each call builds a new dispatcher bound to this
     * state's camera transform, then rebuilds the background paint from its adjustments.
     */
    public void setEditorState(EditorState editorState) {
        this.editorState = editorState;
        attachGestureListeners(editorState);
        refreshBgPaint();
    }

    /**
     * Both detectors share one listener, so one- and two-finger input act on the same camera. Only
     * the two-finger callbacks do anything.
     */
    public final void attachGestureListeners(EditorState editorState) {
        // this handles all touch event stuff
        gestureHandler = new GestureDispatcher();

        // updates the camera scale from touch events
        TransformGestureListener transformGestureListener =
                new TransformGestureListener(editorState.getCameraTransform());

        // single-finger detector
        SingleTouchDetector singleTouchListener = new SingleTouchDetector(transformGestureListener);
        singleTouchListener.setTouchSlop(20.0f);

        gestureHandler.addDetector(singleTouchListener);

        // two-finger detector
        MultiTouchDetector multiTouchListener = new MultiTouchDetector(transformGestureListener);
        gestureHandler.addDetector(multiTouchListener);
    }

    /**
     * Scales the camera transform from two-finger gestures.
     */
    private class TransformGestureListener implements SingleTouchDetector.SingleTouchListener, MultiTouchDetector.MultiTouchListener {
        public final CameraTransform cameraTransform;

        public PointF focusPoint = new PointF();

        public PointF startFirst = new PointF();
        public PointF startSecond = new PointF();


        public PointF lastFirst = new PointF();
        public PointF lastSecond = new PointF();

        public PointF focusDelta = new PointF();

        public PointF currentFirst = new PointF();
        public PointF currentSecond = new PointF();

        public TransformGestureListener(CameraTransform cameraTransform) {
            this.cameraTransform = cameraTransform;
        }

        /**
         * Executes when two fingers start a gesture
         *
         * @param startFirstAbsX  the x value on the canvas of the first finger
         * @param startFirstAbsY  the y value on the canvas of the first finger
         * @param startSecondAbsX the x value on the canvas of the second finger
         * @param startSecondAbsY the y value on the canvas of the second finger
         */
        @Override
        public void onMultiTouchStart(float startFirstAbsX, float startFirstAbsY, float startSecondAbsX, float startSecondAbsY) {
            startFirst.set(startFirstAbsX, startFirstAbsY);
            startSecond.set(startSecondAbsX, startSecondAbsY);
            lastFirst.set(startFirstAbsX, startFirstAbsY);
            lastSecond.set(startSecondAbsX, startSecondAbsY);
            // Overlay touch stays off until onMultiTouchEnd, so the two fingers neither select nor
            // move overlays.
            setDisableOverlayTouchProcessing(true);
        }

        /**
         * Executes while two fingers are scaling the background
         *
         * @param newFirstAbsX  new x value of the first finger on the canvas
         * @param newFirstAbsY  new y value of the first finger on the canvas
         * @param newSecondAbsX new x value of the second finger on the canvas
         * @param newSecondAbsY new y value of the second finger on the canvas
         */
        @Override
        public void onMultiTouchMove(float newFirstAbsX, float newFirstAbsY, float newSecondAbsX, float newSecondAbsY) {
            // Scaling is incremental. Each move multiplies the camera scale by current finger
            // distance over the distance at the previous move, so 200 px then 220 px gives 1.1.
            currentFirst.set(newFirstAbsX, newFirstAbsY);
            currentSecond.set(newSecondAbsX, newSecondAbsY);
            // focus point
            PointUtils.midpoint(currentFirst, currentSecond, focusPoint);

            // previous focus point
            PointUtils.midpoint(lastFirst, lastSecond, focusDelta);

            float distBetweenFingers = GeometryUtils.distance(currentFirst, currentSecond);
            float initialBetweenFingers = GeometryUtils.distance(lastFirst, lastSecond);
            // The divisor is at least 1, so fingers at the same point cannot divide by zero.
            float deltaScale = distBetweenFingers / Math.max(1, initialBetweenFingers);

            cameraTransform.scaleX(deltaScale);
            cameraTransform.scaleY(deltaScale);

            // focusDelta holds the previous midpoint, so this passes the midpoint's movement:
            // (500,800) to (510,790) gives (10,-10).
            OverlaySnapHelper.snapToCenter(EditorView.this, focusPoint.x - focusDelta.x, focusPoint.y - focusDelta.y);

            // remember the current fingers for the next move
            lastFirst.set(currentFirst);
            lastSecond.set(currentSecond);
        }

        /**
         * Executes when the two-finger gesture ends
         *
         * @param endFirstAbsX  the final resting x value of the first finger on the canvas
         * @param endFirstAbsY  the final resting y value of the first finger on the canvas
         * @param endSecondAbsX the final resting x value of the second finger on the canvas
         * @param endSecondAbsY the final resting y value of the second finger on the canvas
         */
        @Override
        public void onMultiTouchEnd(float endFirstAbsX, float endFirstAbsY, float endSecondAbsX, float endSecondAbsY) {
            setDisableOverlayTouchProcessing(false);
        }

        @Override
        public void onTouchDown(float touchx, float touchy) {
        }

        @Override
        public void onTouchMove(float touchx, float touchy) {

        }

        @Override
        public void onTouchUp(float touchx, float touchy) {

        }

        @Override
        public void onTouchCancel(float touchx, float touchy) {
        }
    }

    // BACKGROUND ADJUSTMENTS //

    public void setBrightness(int adj) {
        // Each setter stores the value in the project's adjust data, then rebuilds the paint so
        // the next draw uses it.
        editorState.getBgTools().getProjData().getAdjustment().setBrightness(adj);
        refreshBgPaint();
    }

    public void setContrast(int adj) {
        editorState.getBgTools().getProjData().getAdjustment().setContrast(adj);
        refreshBgPaint();
    }

    public void setHue(int adj) {
        editorState.getBgTools().getProjData().getAdjustment().setHue(adj);
        refreshBgPaint();
    }

    public void setSaturation(int adj) {
        editorState.getBgTools().getProjData().getAdjustment().setSaturation(adj);
        refreshBgPaint();
    }

    /**
     * Rebuilds the background paint from the current adjustments.
     */
    public void refreshBgPaint() {
        // All-zero adjustments drop the paint to null. Otherwise the existing paint is reused and
        // passed to PaintAdjustments.apply again.
        AdjustProjData adj = editorState.getBgTools().getProjData().getAdjustment();
        if (!adj.isZero()) {
            if (bgBitmapPaint == null) {
                bgBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }

            PaintAdjustments.apply(bgBitmapPaint,
                    adj.getBrightness(),
                    adj.getContrast(),
                    adj.getSaturation(),
                    adj.getHue());
        } else {
            bgBitmapPaint = null;
        }

        invalidate();
    }

    public Paint getBgBitmapPaint() {
        return bgBitmapPaint;
    }

    public EditorState getEditorState() {
        return editorState;
    }

    /**
     * Null before the first capture and after cancelColorPicking.
     */
    public static Bitmap getSnapshot(EditorView view) {
        return view.snapshot;
    }

    /**
     * Use snapshot to determine what color is under the focus
     *
     * @param colorListener
     */
    public void startColorPicking(ColorPickerHelper.ColorListener colorListener) {
        captureSnapshot();
        colorPicking = true;
        overlayHandles.setTouchPoint(getWidth() / 2, getHeight() / 2);
        // The snapshot is half size, so its center matches the view center: a 1080x1920 view
        // samples snapshot pixel (270,480), the view point (540,960).
        overlayHandles.setColor(snapshot.getPixel(snapshot.getWidth() / 2, snapshot.getHeight() / 2));
        colorPickerListener = colorListener;
        invalidate();
    }

    public void cancelColorPicking() {
        // Does nothing unless picking. It also runs right after a color is committed on ACTION_UP.
        if (!colorPicking) return;
        colorPicking = false;

        if (snapshot != null) {
            snapshot.recycle();
            snapshot = null;
        }

        invalidate();
    }

}
