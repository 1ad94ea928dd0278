/*
 * Runs an Android view for fitting an image into a square, 4:3, image-shaped or screen-shaped
 * frame over a background, blurred background or checkerboard, with drag, pinch-zoom and
 * twist-rotate gestures. The host supplies bitmaps with setImage, setBackgroundImage and
 * setBlurredImage, then picks a frame with setCropShape, which sets cropRect (the frame on
 * screen), sourceCropRect (the background area shown) and fitRect (the image fitted inside the
 * frame). Gestures and animators change imageRect and rotationAngle, and onDraw paints from them.
 * getResultBitmap repeats the same drawing at output resolution. SavedState keeps the geometry
 * across recreation.
 */
package com.next.atextxt.ui.editor.tools;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.tools.util.transform.SimpleTransform;

import unnamed.BitmapDecoder2;
import unnamed.DeviceLimits;
import unnamed.GeometryUtils;
import unnamed.GestureDispatcher;
import unnamed.MultiTouchDetector;
import unnamed.PointUtils;
import unnamed.RectEvaluator;
import unnamed.RotateEndListener;
import unnamed.RotateUpdateListener;
import unnamed.SingleTouchDetector;
import unnamed.SquareFitAnimatorListener;
import unnamed.SquareFitAnimatorListener2;
import unnamed.SquareFitFragment;
import unnamed.RotationSnapper;
import unnamed.TransformUpdateListener;
import unnamed.ViewTransformCallback;
import unnamed.ResizeEndListener;
import unnamed.SavedStateCreator3;
import unnamed.CropRectUpdateListener;

/**
 * Keeps geometry in view pixels: imageRect is the unrotated image bounds, and onDraw rotates the
 * canvas by rotationAngle about its center.
 */
public class SquareFitEditorView extends View {

    /**
     * Scratch point reused by rotateAroundPivot, so it allocates nothing per touch event.
     */
    public final float[] centerPoint = new float[2];
    public RectF cropRect;
    /**
     * Region of the background or blurred bitmap that drawBackground stretches over cropRect.
     */
    public Rect sourceCropRect;
    public float rotationAngle;
    public RectF imageRect;
    public RectF rotatedBounds;
    public RectF limitRect;
    public Bitmap previewImage;
    public Bitmap backgroundImage;
    public Bitmap sourceImage;
    public Bitmap blurredImage;
    public boolean blurMode;
    public Paint bitmapPaint;
    public Paint clearPaint;
    public GestureDispatcher gestureDetector;
    public boolean rotating;
    public boolean touchLocked;
    /**
     * Product of the zoom factors applied since the current pinch began; onMultiTouchEnd sets it
     * back to 1.
     */
    public float zoom = 1f;
    public ValueAnimator rotateAnimator;
    public TransformationListener transformListener;
    public SquareFitFragment.FillSource displayMode = SquareFitFragment.FillSource.IMAGE;
    public SquareFitFragment.CropMode cropShape = SquareFitFragment.CropMode.SQUARE;
    public int resultSize;
    /**
     * A value of -1 means no pending zoom. Any other value is applied once by onDraw around the
     * image center, then reset.
     */
    public float initialScale = -1;
    public Paint checkerPaint;
    public RotationSnapper transformState;
    public SimpleTransform transform;
    public RotationSnapper.RotationListener stateListener;
    public float aspectRatio;
    public RectF viewRect;
    /**
     * Within this class it is only saved and restored through SavedState.
     */
    public int storedInt;
    public ValueAnimator transformAnimator;
    public RectF fitRect;

    public SquareFitEditorView(Context context) {
        this(context, null);
    }

    public SquareFitEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the paints, gesture chain and rects first. The checkerboard paint repeats its tile in
     * both directions so that any frame size is covered.
     */
    public SquareFitEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        initGestures();
        initRects();
        transform = SimpleTransform.identity();
        transformState = new RotationSnapper();
        stateListener = new ViewTransformCallback(this);
        checkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        checkerPaint.setShader(new BitmapShader(
                BitmapFactory.decodeResource(getResources(), R.drawable.tile_checkers),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        checkerPaint.setXfermode(null);
    }

    public final void initRects() {
        imageRect = new RectF();
        cropRect = new RectF();
        viewRect = new RectF();
        sourceCropRect = new Rect();
        rotatedBounds = new RectF();
        limitRect = new RectF();
        fitRect = new RectF();
    }

    public final void initPaints() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Both detectors report to one GestureHandler, so one-finger drags and two-finger pinches
     * share its point state.
     */
    public final void initGestures() {
        GestureHandler handler = new GestureHandler();
        SingleTouchDetector single = new SingleTouchDetector(handler);
        // A slop of zero makes the first pixel of movement pan the image at once.
        single.setTouchSlop(0.0f);
        MultiTouchDetector multi = new MultiTouchDetector(handler);
        gestureDetector = new GestureDispatcher();
        gestureDetector.addDetector(single);
        gestureDetector.addDetector(multi);
    }

    /**
     * Only the first call, while imageRect is still empty, places the image. Later calls only
     * recompute this.fitRect, the full source size fitted and centered in the given frame, so the
     * user's placement is kept.
     */
    private void setImageRect(RectF fitRect) {
        int w = sourceImage.getWidth();
        int h = sourceImage.getHeight();
        if (imageRect.isEmpty() && fitRect.width() != 0) {
            imageRect.set(0, 0, w, h);
            GeometryUtils.fit(imageRect, fitRect, GeometryUtils.Alignment.CENTER);
        }
        if (this.fitRect == null) {
            this.fitRect = new RectF();
        }
        this.fitRect.set(0, 0, w, h);
        GeometryUtils.fit(this.fitRect, fitRect, GeometryUtils.Alignment.CENTER);
    }

    /**
     * Picks the largest centered square. For a 400x300 bitmap the side is 300 and the rect is (50,
     * 0, 350, 300).
     */
    private void setBgCenterCropRect(Bitmap bitmap) {
        int minSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        sourceCropRect.set(
                (bitmap.getWidth() - minSize) / 2,
                (bitmap.getHeight() - minSize) / 2,
                (bitmap.getWidth() + minSize) / 2,
                (bitmap.getHeight() + minSize) / 2);
    }

    /**
     * Renders only the background inside the frame. Translating by -cropRect.left/top moves the
     * frame's corner to the bitmap origin.
     */
    public Bitmap getBackgroundImageForTransition() {
        Bitmap result = Bitmap.createBitmap((int) cropRect.width(), (int) cropRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-cropRect.left, -cropRect.top);
        drawBackground(canvas);
        return result;
    }

    public Bitmap getBlurredImage() {
        return blurredImage;
    }

    public Bitmap getPreviewImage() {
        return previewImage;
    }

    /**
     * Draws the background and rotated image again in a bitmap scaled from on-screen frame size.
     * It recycles the preview first, so unless the preview is the source itself, hasImage turns
     * false and the view stops drawing and taking touches.
     */
    public Bitmap getResultBitmap() {
        // Scale the crop area so the output has about as many pixels as the source image
        float maxSide = Math.max(sourceImage.getWidth(), sourceImage.getHeight());
        double sqrt;
        // For 1000x800 source pixels and a 500x400 frame, scale is sqrt(800000/200000) = 2 and the
        // output is 1000x800. A 4000x3000 source is first reduced by 4000/2896, so a 1000x750
        // frame gives a scale of about 2.896 and an output of about 2896x2172.
        if (maxSide <= MAX_SIZE) {
            sqrt = Math.sqrt(sourceImage.getWidth() * sourceImage.getHeight() / (cropRect.height() * cropRect.width()));
        } else {
            float downscale = maxSide / MAX_SIZE;
            sqrt = Math.sqrt(sourceImage.getWidth() / downscale * (sourceImage.getHeight() / downscale) / (cropRect.height() * cropRect.width()));
        }
        float scale = (float) sqrt;
        recyclePreview();
        // Edges at multiples of 90 degrees lie on the pixel grid, so smoothing is only turned on
        // for other angles.
        bitmapPaint.setAntiAlias(rotationAngle % 90 != 0);
        // The frame width is truncated to an int before scaling, and destRect below uses the same
        // expression so both sizes match exactly.
        Bitmap bitmap = Bitmap.createBitmap((int) ((int) cropRect.width() * scale), (int) ((int) cropRect.height() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect destRect = new Rect(0, 0, (int) ((int) cropRect.width() * scale), (int) ((int) cropRect.height() * scale));
        if (blurMode) {
            canvas.drawBitmap(blurredImage, sourceCropRect, destRect, bitmapPaint);
        } else {
            canvas.drawBitmap(backgroundImage, sourceCropRect, destRect, bitmapPaint);
        }
        canvas.save();
        // The pivot is the image center moved into output coordinates, the same mapping applied to
        // imageRect on the next line.
        canvas.rotate(rotationAngle, (imageRect.centerX() - cropRect.left) * scale, (imageRect.centerY() - cropRect.top) * scale);
        // From here on the view's own imageRect holds output-bitmap coordinates, not screen ones.
        imageRect.set((imageRect.left - cropRect.left) * scale, (imageRect.top - cropRect.top) * scale, (imageRect.right - cropRect.left) * scale, scale * (imageRect.bottom - cropRect.top));
        canvas.drawBitmap(sourceImage, null, imageRect, bitmapPaint);
        canvas.restore();
        return bitmap;
    }

    public int getResultBitmapSize() {
        return resultSize;
    }

    /**
     * Shifts the angle by 180 for a progress control: -45 degrees gives 135 and 0 gives 180.
     */
    public int getRotateProgress() {
        return Math.round(rotationAngle + 180);
    }

    /**
     * Uses the same step as zoomBy, where one percent is (3w/m - w/(3m))/100 for frame width w and
     * larger image side m. With w = m = 900 and the image at its fitted width, the step is 0.02667
     * and the result rounds to 38. Returns 50 while the image has no size.
     */
    public int getScaleProgress() {
        float maxSide = Math.max(imageRect.width(), imageRect.height());
        if (maxSide == 0) return 50;
        float onePercent = (cropRect.width() * 3f / maxSide - cropRect.width() / (maxSide * 3)) / 100;
        return Math.round((imageRect.width() / fitRect.width()) / onePercent);
    }

    /**
     * Maps preview pixels to window coordinates. It scales to the image size, rotates about the
     * image center in local space, then moves to imageRect and the view's window offset. Rotating
     * before the moves keeps the pivot local.
     */
    public Matrix getTransformMatrixForOverlayTransition() {
        int[] location = new int[2];
        getLocationInWindow(location);
        Matrix matrix = new Matrix();
        matrix.setScale(imageRect.width() / previewImage.getWidth(),
                imageRect.height() / previewImage.getHeight());
        matrix.postRotate(rotationAngle, imageRect.width() / 2, imageRect.height() / 2);
        matrix.postTranslate(imageRect.left, imageRect.top);
        matrix.postTranslate(location[0], location[1]);
        return matrix;
    }

    /**
     * Clips everything to the frame, then paints the checkerboard, the background and the rotated
     * preview, in that order.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasImage()) {
            canvas.clipRect(cropRect);
            if (initialScale != -1) {
                zoomAround(initialScale, imageRect.centerX(), imageRect.centerY());
                initialScale = -1;
            }
            // The canvas is counter-scaled by the transform's scale, and the rect is enlarged by
            // the same factor, so the tiles keep their size while still filling the frame's width
            // and height from the origin.
            if (checkerPaint != null) {
                canvas.save();
                canvas.scale(1.0f / transform.getScaleX(), 1.0f / transform.getScaleY());
                canvas.drawRect(0, 0, cropRect.width() * transform.getScaleX(), cropRect.height() * transform.getScaleY(), checkerPaint);
                canvas.restore();
            }
            drawBackground(canvas);
            canvas.save();
            canvas.rotate(rotationAngle, imageRect.centerX(), imageRect.centerY());
            drawImage(canvas);
            canvas.restore();
        }
    }

    /**
     * Fields are read back in the order SavedState's constructor filled them. Bitmaps and
     * sourceCropRect are not part of the saved state.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        displayMode = SavedState.getDisplayMode(savedState);
        imageRect = SavedState.getImageRect(savedState);
        cropRect = SavedState.getCropRect(savedState);
        rotationAngle = SavedState.getRotationAngle(savedState);
        storedInt = SavedState.getStoredInt(savedState);
        cropShape = SavedState.getCropShape(savedState);
        resultSize = SavedState.getResultSize(savedState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), this);
    }

    /**
     * A size change rebuilds viewRect and recomputes the frame without animation and with internal
     * set, so the image is refitted to the new frame.
     */
    @Override
    public void onSizeChanged(int currentWidth, int currentHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(currentWidth, currentHeight, oldWidth, oldHeight);
        viewRect = new RectF(0, 0, currentWidth, currentHeight);
        if (viewRect.width() != 0 && viewRect.height() != 0) {
            viewRect.set(0, 0, currentWidth, currentHeight);
        }
        setCropShape(cropShape, false, true);
    }

    /**
     * Returns false to refuse the whole gesture while a rotation animation runs, touch is locked,
     * or no usable preview exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rotating || touchLocked || !hasImage()) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBlurMode(boolean blurMode) {
        this.blurMode = blurMode;
    }

    public void setBlurredImage(Bitmap blurredImage) {
        this.blurredImage = blurredImage;
    }

    /**
     * Caps resultSize so its square stays within the device pixel limit. For a 5000x4000 source
     * and a limit of 16,000,000, the size becomes 4000. The preview passes 2048 as the size limit.
     * Nothing here redraws or recomputes the frame.
     */
    public void setImage(Bitmap source) {
        sourceImage = source;
        if (source != null) {
            resultSize = Math.max(source.getWidth(), source.getHeight());
            if (resultSize * resultSize > DeviceLimits.Companion.getMaxPixels()) {
                resultSize = (int) Math.sqrt(DeviceLimits.Companion.getMaxPixels());
            }
            previewImage = BitmapDecoder2.scaleToMaxSize(source, 2048);
            if (getWidth() > 0 && getHeight() > 0) {
                viewRect = new RectF(0, 0, getWidth(), getHeight());
            }
        }
    }

    public void setInitialScale(float initialScale) {
        this.initialScale = initialScale;
    }

    public void setMode(SquareFitFragment.FillSource displayMode) {
        this.displayMode = displayMode;
    }

    public void setTransformationListener(TransformationListener transformListener) {
        this.transformListener = transformListener;
    }

    /**
     * The non-animated path rotates back by the whole current angle and then snaps imageRect to
     * fitRect. The listener hears onTransformSettled before onTransformUpdated.
     */
    public void fitImage(boolean animated) {
        if (animated) {
            animateFit();
            return;
        }
        rotateAround(-rotationAngle, imageRect.centerX(), imageRect.centerY());
        imageRect.set(fitRect);
        invalidate();
        if (transformListener != null) {
            transformListener.onTransformSettled();
            transformListener.onTransformUpdated();
        }
    }

    /**
     * Drawing and touch depend on the preview, not the source, so a recycled preview disables the
     * view.
     */
    public final boolean hasImage() {
        return previewImage != null && !previewImage.isRecycled();
    }

    /**
     * Each delta is multiplied by the share that still fits before the center reaches the limit.
     * If the right limit is 1190 and the center is at 1100, a dx of 200 becomes 200 × 90/200 = 90.
     */
    public void panBy(float dx, float dy) {
        // Shorten the move so the image center stays inside the allowed area
        computeLimits(limitRect);
        if (dx > 0) {
            float ratio = Math.min(1, (limitRect.right - imageRect.centerX()) / dx);
            dx *= ratio;
        } else if (dx < 0) {
            dx *= Math.min(1, (limitRect.left - imageRect.centerX()) / dx);
        }
        if (dy > 0) {
            dy *= Math.min(1, (limitRect.bottom - imageRect.centerY()) / dy);
        } else if (dy < 0) {
            dy *= Math.min(1, (limitRect.top - imageRect.centerY()) / dy);
        }
        imageRect.offset(dx, dy);
        invalidate();
    }

    /**
     * Moves the image center around the pivot by degrees. The angle change itself goes through
     * transformState.update with the current angle and stateListener; rotationAngle is not
     * assigned here. Only callers passing finish notify onTransformUpdated.
     */
    public final void rotateAroundPivot(float degrees, float pivotX, float pivotY, boolean finish) {
        centerPoint[0] = imageRect.centerX();
        centerPoint[1] = imageRect.centerY();
        GeometryUtils.rotatePoint(centerPoint, degrees, pivotX, pivotY);
        GeometryUtils.moveCenterTo(imageRect, centerPoint[0], centerPoint[1]);
        transformState.update(rotationAngle, degrees, stateListener);
        if (finish && transformListener != null) {
            transformListener.onTransformUpdated();
        }
        invalidate();
    }

    /**
     * Rotates in place about the image's own center without notifying the listener, unlike
     * rotateAround, which does notify.
     */
    public void rotateBy(float degrees) {
        rotateAroundPivot(degrees, imageRect.centerX(), imageRect.centerY(), false);
    }

    public final void rotateAround(float degrees, float centerX, float centerY) {
        rotateAroundPivot(degrees, centerX, centerY, true);
    }

    /**
     * Growing is clamped so that the larger side is at most 3 × the frame width. With a frame 900
     * wide and a side of 2500, a scale of 1.2 is cut to 2700/2500 = 1.08, and a side already at
     * 2700 gets 1. Shrinking is clamped so the side is at least a third of the frame width. A side
     * of 350 at 0.8 becomes 900/1050 ≈ 0.857, which leaves 300.
     */
    public final void zoomAroundPivot(float scale, float pivotX, float pivotY, boolean finish) {
        // Keep the image between a third and three times the crop width
        float maxSide = Math.max(imageRect.width(), imageRect.height());
        if (scale > 1) {
            float maxScale = MAX_SCALE;
            if (maxSide * scale / cropRect.width() > maxScale) {
                maxSide = maxSide < cropRect.width() * maxScale ? cropRect.width() * maxScale / maxSide : 1;
                scale = maxSide;
            }
        } else {
            float minScale = MAX_SCALE;
            if (cropRect.width() / (maxSide * scale) > minScale) {
                maxSide = maxSide * minScale > cropRect.width() ? cropRect.width() / (maxSide * minScale) : 1;
                scale = maxSide;
            }
        }
        zoom *= scale;
        GeometryUtils.scaleAround(imageRect, pivotX, pivotY, scale);
        if (finish && transformListener != null) {
            transformListener.onTransformSettled();
        }
        invalidate();
    }

    public final void zoomAround(float scale, float centerX, float centerY) {
        zoomAroundPivot(scale, centerX, centerY, true);
    }

    /**
     * Turns a percent step into a scale factor. With the frame and larger side both 900, a factor
     * of 10 gives 1 + 10 × 0.02667 ≈ 1.267 before clamping.
     */
    public void zoomBy(float factor) {
        float maxSide = Math.max(imageRect.width(), imageRect.height());
        float onePercent = (cropRect.width() * 3f / maxSide - cropRect.width() / (maxSide * 3)) / 100;
        zoomAroundPivot(1 + factor * onePercent, imageRect.centerX(), imageRect.centerY(), false);
    }

    /**
     * The preview, not the full source, is drawn on screen; the source is only drawn in
     * getResultBitmap.
     */
    public final void drawImage(Canvas canvas) {
        bitmapPaint.setAntiAlias(rotationAngle % 90 != 0);
        if (hasImage()) {
            canvas.save();
            canvas.drawBitmap(previewImage, null, imageRect, bitmapPaint);
            canvas.restore();
        }
    }

    /**
     * The blurred bitmap wins only when blur mode is on and it exists. With neither bitmap
     * present, nothing is drawn and the checkerboard shows.
     */
    public final void drawBackground(Canvas canvas) {
        if (blurMode && blurredImage != null) {
            canvas.drawBitmap(blurredImage, sourceCropRect, cropRect, bitmapPaint);
        } else if (backgroundImage != null) {
            canvas.drawBitmap(backgroundImage, sourceCropRect, cropRect, bitmapPaint);
        }
    }

    /**
     * The duration is the smaller of 4 ms per degree of leftover angle and half the rect distance,
     * but at least 200 ms. An angle of 30 with a distance of 1000 gives max(200, 120) = 200. An
     * angle of 180 with a distance of 2000 gives 720.
     */
    public final void animateFit() {
        float distance = GeometryUtils.rectDistance(imageRect, fitRect);
        long duration = (long) Math.max(200f, Math.min(Math.abs(rotationAngle % 360) * 4, distance / 2));
        animateRotation(duration);
        animateTransform(duration);
    }

    /**
     * While transformAnimator is non-null or touch is locked, a new call does nothing, so
     * overlapping fit animations are not started.
     */
    public final void animateTransform(long duration) {
        if (transformAnimator != null || touchLocked) return;
        transformAnimator = ValueAnimator.ofObject(new RectEvaluator(), imageRect, fitRect);
        transformAnimator.addUpdateListener(new TransformUpdateListener(this));
        transformAnimator.addListener(new SquareFitAnimatorListener(this));
        transformAnimator.setDuration(duration);
        transformAnimator.start();
    }

    /**
     * Animates the angle from its current value to 0. The guard on rotating stops a second
     * rotation while the first still counts as running.
     */
    public final void animateRotation(long duration) {
        if (rotateAnimator != null || rotating) return;
        rotateAnimator = ValueAnimator.ofFloat(rotationAngle, 0);
        rotateAnimator.addUpdateListener(new RotateUpdateListener(this));
        rotateAnimator.addListener(new RotateEndListener(this));
        rotateAnimator.setDuration(duration);
        rotateAnimator.start();
    }

    /**
     * Uses the bounds of the rotated image, so the center may travel until only LIMIT_PADDING
     * pixels still overlap the frame. With a frame from 0 to 900 and rotated bounds 600 wide, the
     * horizontal limits are -290 and 1190.
     */
    public final void computeLimits(RectF limits) {
        GeometryUtils.computeRotatedBounds(imageRect, rotatedBounds, rotationAngle);
        limits.left = cropRect.left + LIMIT_PADDING - rotatedBounds.width() / 2;
        limits.right = cropRect.right - LIMIT_PADDING + rotatedBounds.width() / 2;
        limits.top = cropRect.top + LIMIT_PADDING - rotatedBounds.height() / 2;
        limits.bottom = cropRect.bottom - LIMIT_PADDING + rotatedBounds.height() / 2;
    }

    /**
     * Never recycles a preview that is the source bitmap itself, since that would also destroy the
     * source.
     */
    public void recyclePreview() {
        if (previewImage != sourceImage && previewImage != null && !previewImage.isRecycled()) {
            previewImage.recycle();
            previewImage = null;
        }
    }

    /**
     * Does nothing until both source and background exist. For each shape it sets aspectRatio
     * (height over width) and the background area to show. It then builds a frame screenHeight
     * wide and aspectRatio × screenHeight tall, fitted into the view later. With animate set, both
     * rects are tweened; otherwise they are applied at once.
     */
    public void setCropShape(SquareFitFragment.CropMode shape, boolean animate, boolean internal) {
        if (sourceImage == null || backgroundImage == null) return;
        cropShape = shape;
        Resources resources = getContext().getResources();
        // In portrait the view's height is taken as screenWidth and its width as screenHeight. A
        // 1080x1920 portrait view gives screenWidth 1920 and screenHeight 1080.
        int screenWidth = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                (int) viewRect.height() : (int) viewRect.width();
        int screenHeight = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                (int) viewRect.width() : (int) viewRect.height();
        int originHeight = backgroundImage.getHeight();
        int originWidth = backgroundImage.getWidth();
        Rect newSourceCropRect = new Rect();
        RectF newCropRect = new RectF();
        switch (shape) {
            case SQUARE:
                aspectRatio = 1f;
                // A landscape 400x300 background yields (50, 0, 350, 300). A portrait one crops
                // equally from top and bottom instead.
                if (originWidth >= originHeight) {
                    newSourceCropRect.set(
                            (originWidth - originHeight) / 2,
                            0,
                            (originWidth + originHeight) / 2,
                            originHeight);
                } else {
                    newSourceCropRect.set(
                            0,
                            (originHeight - originWidth) / 2,
                            originWidth,
                            (originHeight + originWidth) / 2);
                }
                break;
            case RECT:
                aspectRatio = 4f / 3;
                // A 300x500 background has room for 400 rows, so it gets (0, 50, 300, 450). A
                // 400x300 background takes the other branch: 225 columns, (87, 0, 312, 300), with
                // integer division truncating both edges.
                if (originWidth < originHeight && originWidth * 4 / 3 <= originHeight) {
                    newSourceCropRect.set(
                            0,
                            (originHeight - (originWidth * 4 / 3)) / 2,
                            originWidth,
                            (originHeight + (originWidth * 4 / 3)) / 2);
                } else {
                    newSourceCropRect.set(
                            (originWidth - (originHeight * 3 / 4)) / 2,
                            0,
                            (originWidth + (originHeight * 3 / 4)) / 2,
                            originHeight);
                }
                break;
            case ORIGIN_SIZE:
                // A 400x300 background gives 0.75, so the frame starts 1080 × 810 before fitting.
                aspectRatio = (float) originHeight / originWidth;
                newSourceCropRect.set(0, 0, originWidth, originHeight);
                break;
            case SCREEN_SIZE:
                aspectRatio = (float) screenWidth / screenHeight;
                // With aspectRatio 1920/1080 ≈ 1.778, a 1000x2000 background keeps all columns and
                // 1777 rows centered, which gives (0, 111, 1000, 1888).
                if (originWidth < originHeight && !(aspectRatio * originWidth > originHeight)) {
                    newSourceCropRect.set(0, (int) ((originHeight - aspectRatio * originWidth) / 2),
                            originWidth, (int) (originHeight + aspectRatio * originWidth) / 2);
                } else {
                    newSourceCropRect.set((int) ((originWidth - (originHeight / aspectRatio)) / 2),
                            0, (int) (originWidth + (originHeight / aspectRatio)) / 2, originHeight);
                }
                break;
        }
        newCropRect.set(0, 0, screenHeight, (int) (aspectRatio * screenHeight));
        // Only while the image has never been placed is the frame fitted into the view here, to
        // give setImageRect a real frame to center the image in.
        if (imageRect.width() == 0 && newCropRect.width() != 0) {
            GeometryUtils.fit(newCropRect, viewRect, GeometryUtils.Alignment.CENTER);
            setImageRect(newCropRect);
        }
        if (animate) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Both tweens copy their start rects, so the current cropRect and sourceCropRect are
            // not changed by the evaluator. Both use the same platform default duration so they
            // end together.
            ValueAnimator cropSizeAnimator = ValueAnimator.ofObject(new RectEvaluator(), new RectF(sourceCropRect), new RectF(newSourceCropRect));
            cropSizeAnimator.setDuration(getContext().getResources().getInteger(R.integer.abc_config_activityDefaultDur));
            cropSizeAnimator.addUpdateListener(new SquareFitAnimatorListener2(this));
            ValueAnimator cropRatioAnimator = ValueAnimator.ofObject(new RectEvaluator(), new RectF(cropRect), newCropRect);
            cropRatioAnimator.setDuration(getContext().getResources().getInteger(R.integer.abc_config_activityDefaultDur));
            cropRatioAnimator.addUpdateListener(new CropRectUpdateListener(this));
            animatorSet.playTogether(cropSizeAnimator, cropRatioAnimator);
            animatorSet.addListener(new ResizeEndListener(this, internal));
            animatorSet.start();
        } else {
            // Copies are stored so later changes to the local rects cannot reach the fields.
            // fitRect is recomputed against the fitted frame before any refit.
            cropRect = new RectF(newCropRect.left, newCropRect.top, newCropRect.right, newCropRect.bottom);
            sourceCropRect = new Rect(newSourceCropRect);
            fitCropToView();
            fitRect.set(0, 0, sourceImage.getWidth(), sourceImage.getHeight());
            GeometryUtils.fit(fitRect, cropRect, GeometryUtils.Alignment.CENTER);
            // Caller-internal changes, and every switch to the image's own shape, put the image
            // back to its fitted place. Other shape changes keep the user's placement.
            if (internal || shape == SquareFitFragment.CropMode.ORIGIN_SIZE) {
                fitImage(false);
            }
            invalidate();
        }
    }

    /**
     * If the frame is still taller than the view after centering, a uniform scale of
     * viewHeight/cropHeight is stored in transform; otherwise the scale is 1. Translation is
     * always cleared. Touch points are mapped back through this transform.
     */
    public final void fitCropToView() {
        GeometryUtils.fit(cropRect, viewRect, GeometryUtils.Alignment.CENTER);
        if (cropRect.height() > viewRect.height()) {
            float fitScale = viewRect.height() / cropRect.height();
            transform.setScaleX(fitScale);
            transform.setScaleY(fitScale);
        } else {
            transform.setScale(1, 1);
        }
        transform.setTranslationX(0);
        transform.setTranslationY(0);
    }

    /**
     * Updated fires when a rotation finishes or a fit is applied. Settled fires after zooms with
     * finish set and after fits.
     */
    public interface TransformationListener {
        void onTransformUpdated();
        void onTransformSettled();
    }

    /**
     * All points are kept in untransformed view space; each raw touch is inverse-mapped through
     * transform before use.
     */
    private class GestureHandler implements SingleTouchDetector.SingleTouchListener,
            MultiTouchDetector.MultiTouchListener {
        public PointF downPoint = new PointF();
        public PointF focusPoint = new PointF();
        public PointF prevFirst = new PointF();
        public PointF prevSecond = new PointF();
        public PointF prevFocus = new PointF();
        public PointF firstPoint = new PointF();
        public PointF secondPoint = new PointF();

        public GestureHandler() { }

        @Override
        public void onTouchDown(float x, float y) {
            // downPoint at (0, 0) marks no previous point, so a real touch exactly at the origin
            // is ignored for one move.
            downPoint.set(x, y);
            transform.inverseTransformInPlace(downPoint);
        }

        @Override
        public void onTouchUp(float x, float y) {
            downPoint.set(0, 0);
        }

        @Override
        public void onTouchCancel(float x, float y) {}

        /**
         * Pans by the distance since the last point, then stores the current point as the new
         * reference.
         */
        @Override
        public void onTouchMove(float x, float y) {
            if (!downPoint.equals(0, 0)) {
                firstPoint.set(x, y);
                transform.inverseTransformInPlace(firstPoint);
                panBy(firstPoint.x - downPoint.x, firstPoint.y - downPoint.y);
            }
            downPoint.set(firstPoint.x, firstPoint.y);
        }

        @Override
        public void onMultiTouchStart(float x1, float y1, float x2, float y2) {
            // Clears the rotation state so each pinch starts fresh, and records the starting
            // finger points.
            transformState.reset();
            prevFirst.set(x1, y1);
            prevSecond.set(x2, y2);
            transform.inverseTransformInPlace(prevFirst);
            transform.inverseTransformInPlace(prevSecond);
        }

        @Override
        public void onMultiTouchMove(float x1, float y1, float x2, float y2) {
            firstPoint.set(x1, y1);
            secondPoint.set(x2, y2);
            transform.inverseTransformInPlace(firstPoint);
            transform.inverseTransformInPlace(secondPoint);
            PointUtils.midpoint(firstPoint, secondPoint, focusPoint);
            PointUtils.midpoint(prevFirst, prevSecond, prevFocus);
            // The previous spread is held at 1 or more, so fingers that start together cannot
            // divide by zero.
            float scale = GeometryUtils.distance(firstPoint, secondPoint) / Math.max(1, GeometryUtils.distance(prevFirst, prevSecond));
            float degrees = (float) Math.toDegrees(GeometryUtils.angle(firstPoint, secondPoint) - GeometryUtils.angle(prevFirst, prevSecond));
            // Rotation is measured as a fraction of 90 degrees and zoom as half the scale change.
            // A move of 4.5 degrees with a scale of 1.02 gives 0.05 against 0.01: rotation is
            // applied and zoom is skipped.
            float zoomDelta = Math.abs(scale - 1) / 2;
            float rotateDelta = Math.abs(degrees) / 90;
            // Apply rotation and zoom only when that part of the gesture is significant
            if (rotateDelta > zoomDelta || rotateDelta > 0.03 || zoomDelta != 0 && Math.abs(rotateDelta / zoomDelta - 1) < 0.2) {
                rotateAround(degrees, focusPoint.x, focusPoint.y);
            }
            // Panning follows the midpoint every time, whether or not rotation or zoom was
            // applied.
            panBy(focusPoint.x - prevFocus.x, focusPoint.y - prevFocus.y);
            if (zoomDelta > rotateDelta || zoomDelta > 0.03 || zoomDelta != 0 && Math.abs(rotateDelta / zoomDelta - 1) < 0.2) {
                zoomAround(scale, focusPoint.x, focusPoint.y);
            }
            prevFirst.set(firstPoint);
            prevSecond.set(secondPoint);
        }

        @Override
        public void onMultiTouchEnd(float x1, float y1, float x2, float y2) {
            if (zoom != 1) {
                zoom = 1;
            }
        }
    }

    /**
     * The field order in writeToParcel must match the Parcel constructor. Enums are stored by
     * name, so renaming a constant makes valueOf fail on restore.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator3();
        public SquareFitFragment.FillSource displayMode;
        public RectF imageRect;
        public RectF cropRect;
        public float rotationAngle;
        public int storedInt;
        public SquareFitFragment.CropMode cropShape;
        public int resultSize;

        public SavedState(Parcel in) {
            super(in);
            this.displayMode = SquareFitFragment.FillSource.valueOf(in.readString());
            this.imageRect = in.readParcelable(RectF.class.getClassLoader());
            this.cropRect = in.readParcelable(RectF.class.getClassLoader());
            this.rotationAngle = in.readFloat();
            this.storedInt = in.readInt();
            this.cropShape = SquareFitFragment.CropMode.valueOf(in.readString());
            this.resultSize = in.readInt();
        }

        /**
         * Copies references to the view's rects, not new rect objects.
         */
        public SavedState(Parcelable parcelable, SquareFitEditorView view) {
            super(parcelable);
            this.displayMode = SquareFitEditorView.getDisplayMode(view);
            this.imageRect = SquareFitEditorView.getImageRect(view);
            this.cropRect = SquareFitEditorView.getCropRect(view);
            this.rotationAngle = SquareFitEditorView.getRotationAngle(view);
            this.storedInt = view.storedInt;
            this.cropShape = SquareFitEditorView.getCropShape(view);
            this.resultSize = SquareFitEditorView.getResultSize(view);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(displayMode.name());
            out.writeParcelable(imageRect, flags);
            out.writeParcelable(cropRect, flags);
            out.writeFloat(rotationAngle);
            out.writeInt(storedInt);
            out.writeString(cropShape.name());
            out.writeInt(resultSize);
        }

        public static SquareFitFragment.FillSource getDisplayMode(SavedState instance) {
            return instance.displayMode;
        }

        public static RectF getImageRect(SavedState instance) {
            return instance.imageRect;
        }

        public static RectF getCropRect(SavedState instance) {
            return instance.cropRect;
        }

        public static float getRotationAngle(SavedState instance) {
            return instance.rotationAngle;
        }

        public static int getStoredInt(SavedState instance) {
            return instance.storedInt;
        }

        public static SquareFitFragment.CropMode getCropShape(SavedState instance) {
            return instance.cropShape;
        }

        public static int getResultSize(SavedState instance) {
            return instance.resultSize;
        }

    }

    /**
     * Static accessors let code outside the class read and write the view's fields by instance.
     */
    public static float getRotationAngle(SquareFitEditorView instance) {
        return instance.rotationAngle;
    }

    public static float setRotationAngle(SquareFitEditorView instance, float rotationAngle) {
        return (instance.rotationAngle = rotationAngle);
    }

    public static ValueAnimator getRotateAnimator(SquareFitEditorView instance) {
        return instance.rotateAnimator;
    }

    public static TransformationListener getTransformListener(SquareFitEditorView instance) {
        return instance.transformListener;
    }

    public static ValueAnimator getTransformAnimator(SquareFitEditorView instance) {
        return instance.transformAnimator;
    }

    public static ValueAnimator setTransformAnimator(SquareFitEditorView instance, ValueAnimator transformAnimator) {
        return (instance.transformAnimator = transformAnimator);
    }

    public static Rect getSourceCropRect(SquareFitEditorView instance) {
        return instance.sourceCropRect;
    }

    public static RectF getCropRect(SquareFitEditorView instance) {
        return instance.cropRect;
    }

    public static void refit(SquareFitEditorView instance) {
        instance.fitCropToView();
    }

    public static RectF getFitRect(SquareFitEditorView instance) {
        return instance.fitRect;
    }

    public static SimpleTransform getTransform(SquareFitEditorView instance) {
        return instance.transform;
    }

    public static RotationSnapper getTransformState(SquareFitEditorView instance) {
        return instance.transformState;
    }

    public static void rotateView(SquareFitEditorView instance, float degrees, float centerX, float centerY) {
        instance.rotateAround(degrees, centerX, centerY);
    }

    public static boolean setTouchLocked(SquareFitEditorView instance, boolean touchLocked) {
        return (instance.touchLocked = touchLocked);
    }

    public static float getZoom(SquareFitEditorView instance) {
        return instance.zoom;
    }

    public static float setZoom(SquareFitEditorView instance, float zoom) {
        return (instance.zoom = zoom);
    }

    public static SquareFitFragment.FillSource getDisplayMode(SquareFitEditorView instance) {
        return instance.displayMode;
    }

    public static SquareFitFragment.CropMode getCropShape(SquareFitEditorView instance) {
        return instance.cropShape;
    }

    public static int getResultSize(SquareFitEditorView instance) {
        return instance.resultSize;
    }

    public static RectF getImageRect(SquareFitEditorView instance) {
        return instance.imageRect;
    }

    public static void zoomView(SquareFitEditorView instance, float scale, float centerX, float centerY) {
        instance.zoomAround(scale, centerX, centerY);
    }

    /**
     * Writes rotating, which blocks touches in onTouchEvent and new rotation animations in
     * animateRotation.
     */
    public static boolean setAnimating(SquareFitEditorView instance, boolean animating) {
        return (instance.rotating = animating);
    }

    public static ValueAnimator setRotateAnimator(SquareFitEditorView instance, ValueAnimator rotateAnimator) {
        return (instance.rotateAnimator = rotateAnimator);
    }

    /**
     * Cap on the source's longer side when sizing the result bitmap in getResultBitmap.
     */
    private static final int MAX_SIZE = 2896;
    /**
     * Used both as the largest image-to-frame ratio and, inverted, as the smallest.
     */
    private static final float MAX_SCALE = 3;
    /**
     * Pixels of the rotated image that must stay inside the frame when panning.
     */
    private static final float LIMIT_PADDING = 10;
}
