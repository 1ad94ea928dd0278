package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview), which no served
 * Maven repository provides. It keeps only what the app calls: showing a bitmap, a crop frame the
 * user moves and resizes by its corners, the crop modes (free, fit image, fixed ratios, custom
 * ratio, circle) and the cropped result.
 */
public class CropImageView extends View {

    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    public enum TouchArea {
        OUT_OF_BOUNDS, CENTER, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private float customRatioX = 1;
    private float customRatioY = 1;
    /** Where the bitmap is shown, in view pixels. */
    private final RectF imageRect = new RectF();
    /** The crop frame, in view pixels, always inside imageRect. */
    private final RectF frameRect = new RectF();
    private boolean frameReady;
    private TouchArea touchArea = TouchArea.OUT_OF_BOUNDS;
    private float lastX;
    private float lastY;
    private final float density;
    private final float handleRadius;
    private final float touchRadius;
    private final float minFrameSize;
    private final float padding;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlayPath = new Path();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        handleRadius = 7 * density;
        touchRadius = 24 * density;
        minFrameSize = 50 * density;
        padding = 16 * density;
        overlayPaint.setColor(0xBB000000);
        overlayPaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        frameReady = false;
        layoutImage();
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        this.cropMode = mode;
        resetFrame();
        invalidate();
    }

    /** Switches to CUSTOM with the given width:height ratio, e.g. 7, 5. */
    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /** The part of the bitmap under the frame; in CIRCLE mode the corners are transparent. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || imageRect.isEmpty()) {
            return null;
        }
        float scale = bitmap.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((frameRect.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((frameRect.top - imageRect.top) * scale));
        int right = Math.min(bitmap.getWidth(), Math.round((frameRect.right - imageRect.left) * scale));
        int bottom = Math.min(bitmap.getHeight(), Math.round((frameRect.bottom - imageRect.top) * scale));
        int width = Math.max(1, right - left);
        int height = Math.max(1, bottom - top);
        if (left + width > bitmap.getWidth()) left = bitmap.getWidth() - width;
        if (top + height > bitmap.getHeight()) top = bitmap.getHeight() - height;
        if (cropMode != CropMode.CIRCLE && width == bitmap.getWidth() && height == bitmap.getHeight()) {
            // A frame over the whole image gives back the image itself.
            return bitmap;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        if (cropMode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap circle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        if (cropped != bitmap) {
            cropped.recycle();
        }
        return circle;
    }

    /** Width over height of the frame for the current mode, or 0 for a free frame. */
    private float getRatio() {
        switch (cropMode) {
            case FIT_IMAGE:
                return bitmap == null ? 0 : (float) bitmap.getWidth() / bitmap.getHeight();
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_3_4:
                return 3f / 4f;
            case RATIO_16_9:
                return 16f / 9f;
            case RATIO_9_16:
                return 9f / 16f;
            case SQUARE:
            case CIRCLE:
            case CIRCLE_SQUARE:
                return 1f;
            case CUSTOM:
                return customRatioX / customRatioY;
            case FREE:
            default:
                return 0;
        }
    }

    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float availableWidth = getWidth() - 2 * padding;
        float availableHeight = getHeight() - 2 * padding;
        float scale = Math.min(availableWidth / bitmap.getWidth(), availableHeight / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        RectF old = new RectF(imageRect);
        imageRect.set(left, top, left + width, top + height);
        if (frameReady && !old.isEmpty()) {
            // Keeps the frame on the same part of the image after a size change.
            float factor = imageRect.width() / old.width();
            frameRect.set(imageRect.left + (frameRect.left - old.left) * factor,
                    imageRect.top + (frameRect.top - old.top) * factor,
                    imageRect.left + (frameRect.right - old.left) * factor,
                    imageRect.top + (frameRect.bottom - old.top) * factor);
        } else {
            resetFrame();
        }
    }

    /** The largest frame of the mode's ratio, centred on the image; the whole image when free. */
    private void resetFrame() {
        if (imageRect.isEmpty()) {
            return;
        }
        float ratio = getRatio();
        if (ratio <= 0) {
            frameRect.set(imageRect);
        } else {
            float width = imageRect.width();
            float height = width / ratio;
            if (height > imageRect.height()) {
                height = imageRect.height();
                width = height * ratio;
            }
            frameRect.set(imageRect.centerX() - width / 2f, imageRect.centerY() - height / 2f,
                    imageRect.centerX() + width / 2f, imageRect.centerY() + height / 2f);
        }
        frameReady = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // Darkens the image outside the frame (outside the oval in circle mode).
        overlayPath.reset();
        overlayPath.setFillType(Path.FillType.EVEN_ODD);
        overlayPath.addRect(imageRect, Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE) {
            overlayPath.addOval(frameRect, Path.Direction.CW);
        } else {
            overlayPath.addRect(frameRect, Path.Direction.CW);
        }
        canvas.drawPath(overlayPath, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
        if (cropMode == CropMode.CIRCLE) {
            canvas.drawOval(frameRect, framePaint);
        }
        canvas.drawCircle(frameRect.left, frameRect.top, handleRadius, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.top, handleRadius, handlePaint);
        canvas.drawCircle(frameRect.left, frameRect.bottom, handleRadius, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.bottom, handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = findTouchArea(x, y);
                lastX = x;
                lastY = y;
                if (touchArea != TouchArea.OUT_OF_BOUNDS && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return touchArea != TouchArea.OUT_OF_BOUNDS;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == TouchArea.OUT_OF_BOUNDS) {
                    return false;
                }
                float dx = x - lastX;
                float dy = y - lastY;
                if (touchArea == TouchArea.CENTER) {
                    moveFrame(dx, dy);
                } else {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = TouchArea.OUT_OF_BOUNDS;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private TouchArea findTouchArea(float x, float y) {
        if (near(x, y, frameRect.left, frameRect.top)) return TouchArea.LEFT_TOP;
        if (near(x, y, frameRect.right, frameRect.top)) return TouchArea.RIGHT_TOP;
        if (near(x, y, frameRect.left, frameRect.bottom)) return TouchArea.LEFT_BOTTOM;
        if (near(x, y, frameRect.right, frameRect.bottom)) return TouchArea.RIGHT_BOTTOM;
        if (frameRect.contains(x, y)) return TouchArea.CENTER;
        return TouchArea.OUT_OF_BOUNDS;
    }

    private boolean near(float x, float y, float px, float py) {
        float dx = x - px;
        float dy = y - py;
        return dx * dx + dy * dy <= touchRadius * touchRadius;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    /**
     * Moves the touched corner to (x, y) with the opposite corner fixed, kept inside the image and
     * no smaller than the minimum; with a fixed ratio the height follows the width.
     */
    private void resizeFrame(float x, float y) {
        boolean leftSide = touchArea == TouchArea.LEFT_TOP || touchArea == TouchArea.LEFT_BOTTOM;
        boolean topSide = touchArea == TouchArea.LEFT_TOP || touchArea == TouchArea.RIGHT_TOP;
        float anchorX = leftSide ? frameRect.right : frameRect.left;
        float anchorY = topSide ? frameRect.bottom : frameRect.top;
        float maxWidth = leftSide ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxHeight = topSide ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        float width = Math.min(maxWidth, Math.max(minFrameSize, leftSide ? anchorX - x : x - anchorX));
        float height = Math.min(maxHeight, Math.max(minFrameSize, topSide ? anchorY - y : y - anchorY));
        float ratio = getRatio();
        if (ratio > 0) {
            height = width / ratio;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
            if (height < minFrameSize && width < maxWidth) {
                height = Math.min(maxHeight, minFrameSize);
                width = Math.min(maxWidth, height * ratio);
                height = width / ratio;
            }
        }
        float left = leftSide ? anchorX - width : anchorX;
        float top = topSide ? anchorY - height : anchorY;
        frameRect.set(left, top, left + width, top + height);
    }
}
