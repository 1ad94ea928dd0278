/*
 * Custom view that shows a bitmap under a flip and rotate transform and animates each change. Each
 * rotate and flip call follows the same pattern: it ignores the call when there is no image or an
 * animation is running, updates the rotationAngle and mirrored bookkeeping, and then animates from
 * the current transform to a target endMatrix. onDraw paints a downscaled copy of the image
 * through that transform, fitted to the view, over a checker pattern. SavedState carries
 * transform, angle and mirrored across a save and restore.
 */
package com.next.atextxt.ui.editor.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.solsavex.common.ui.UserSavedState;
import com.next.atextxt.R;

import unnamed.AnimationUpdateListener;
import unnamed.BitmapDecoder2;
import unnamed.MatrixEvaluator;
import unnamed.SavedStateCreator;

public class FlipRotateEditorView extends View {
    public Bitmap image;
    public Paint clearPaint;
    public Paint checkerPaint;
    public Matrix transform;
    public Matrix startMatrix;
    public Matrix endMatrix;
    public Matrix drawMatrix;
    /**
     * Java's % keeps the sign, so this value ranges from -270 to 270; for example, two rotateLeft
     * calls starting from 0 give -180.
     */
    public int rotationAngle;
    /**
     * Together with rotationAngle, this describes the transform as an optional horizontal mirror
     * plus a rotation, and flipVertical is recorded in those terms.
     */
    public boolean mirrored;
    public float scale;
    public RectF imageBounds;
    public RectF tempBounds;
    public ValueAnimator animator;
    public static final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Maps imageBounds into the view with a uniform scale and centres the result. For example, a
     * 4000x3000 image in a 1000x1000 view gets scale 0.25 and is shifted down 125 px.
     */
    public Matrix fitMatrix;
    public Bitmap scaledImage;
    public RectF scaledBounds;
    public Rect clipBounds = new Rect();

    public FlipRotateEditorView(Context context) {
        this(context, null);
    }

    public FlipRotateEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipRotateEditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fitMatrix = new Matrix();
        init();
    }

    public void rotateLeft() {
        rotateBy(-90);
    }

    public void rotateRight() {
        rotateBy(90);
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public void flipVertical() {
        if (image == null) {
            return;
        }

        // startMatrix and endMatrix are the objects that animateTransform passes to
        // ValueAnimator.ofObject, so a new step is refused until the animation ends instead of
        // rewriting them mid-run.
        if (animator != null && animator.isRunning()) {
            return;
        }

        mirrored = !mirrored;
        // A vertical flip equals a horizontal mirror followed by a half turn, so it toggles
        // mirrored and adds 180 degrees; starting from an angle of 90, this gives 270.
        rotationAngle = (rotationAngle + 180) % 360;

        // Both endpoints start from the current transform, so steps accumulate, and postScale
        // applies the flip after the existing transform.
        startMatrix.set(transform);
        endMatrix.set(transform);
        endMatrix.postScale(1.0f, -1.0f);
        animateTransform(startMatrix, endMatrix);
    }

    public void flipHorizontal() {
        if (image == null) {
            return;
        }

        if (animator != null && animator.isRunning()) {
            return;
        }

        mirrored = !mirrored;

        startMatrix.set(transform);
        endMatrix.set(transform);
        endMatrix.postScale(-1.0f, 1.0f);
        animateTransform(startMatrix, endMatrix);
    }


    public Matrix getTransformMatrix() {
        return transform;
    }


    public Bitmap getTransformedBitmap() {
        if (image == null || transform.isIdentity()) {
            return image;
        }

        // endMatrix is applied instead of transform because it holds the target of the latest
        // step; onRestoreInstanceState also sets it equal to transform.
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), endMatrix, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }

        // Maps scaledImage pixels up to full-image coordinates; for example, a 4000x3000 image
        // drawn from a 2048x1536 copy scales by 1.953125 on both axes. The next steps move the
        // image centre to the origin, apply transform and scale there, and move it back, so
        // rotations and flips pivot on the centre.
        drawMatrix.setScale(image.getWidth() / ((float) scaledImage.getWidth()), image.getHeight() / ((float) scaledImage.getHeight()));
        drawMatrix.postTranslate(-image.getWidth() / 2.0f, -image.getHeight() / 2.0f);
        drawMatrix.postConcat(transform);
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(image.getWidth() / 2.0f, image.getHeight() / 2.0f);
        canvas.save();

        canvas.concat(fitMatrix);

        // The inner save lets the clear rectangle use drawMatrix. The restore drops it again
        // because drawBitmap takes drawMatrix itself, and keeping both would apply it twice.
        canvas.save();
        canvas.concat(drawMatrix);

        // clear the pixels under the image
        canvas.drawRect(0, 0, scaledImage.getWidth(), scaledImage.getHeight(), clearPaint);
        canvas.restore();
        canvas.drawBitmap(scaledImage, drawMatrix, bitmapPaint);
        canvas.restore();

        // draw checker pattern
        if (checkerPaint != null) {
            canvas.getClipBounds(clipBounds);
            // DST_ATOP keeps pixels already drawn where they are opaque and shows the checker tile
            // where they are transparent, including the cleared area under transparent image
            // pixels.
            canvas.drawRect(clipBounds, checkerPaint);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // The saved matrix object is adopted as transform, and both endpoints are reset to it, so
        // later steps and getTransformedBitmap start from the restored state. The image itself is
        // not part of the saved state and must be set again.
        this.transform = ss.transform;
        this.startMatrix.set(transform);
        this.endMatrix.set(transform);

        rotationAngle = ss.rotationAngle;
        mirrored = ss.mirrored;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (imageBounds != null && !imageBounds.isEmpty()) {
            fitMatrix.setRectToRect(imageBounds, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
    }

    public final void init() {
        // initialize fields
        transform = new Matrix();
        drawMatrix = new Matrix();
        startMatrix = new Matrix();
        endMatrix = new Matrix();
        imageBounds = new RectF();
        tempBounds = new RectF();
        scale = 1.0f;

        // prepare paint to clear the pixels where the image will be drawn
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // prepare paint to draw checker pattern
        checkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        final Bitmap checkerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tile_checkers);
        Shader shader = new BitmapShader(checkerBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        checkerPaint.setShader(shader);
        checkerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }

    public final void rotateBy(float by) {
        if (image == null) {
            return;
        }

        if (animator != null && animator.isRunning()) {
            return;
        }

        // The float is added to the int field by compound assignment, which narrows it. For
        // example, a rotateLeft from 0 gives -90, and a fourth rotateLeft gives -360 % 360 = 0.
        rotationAngle += by;
        rotationAngle %= 360;

        startMatrix.set(transform);
        endMatrix.set(transform);
        endMatrix.postRotate(by);
        animateTransform(startMatrix, endMatrix);
    }

    // animates from the start to the end matrix, with the fit scales of the image bounds mapped by each matrix
    public final void animateTransform(Matrix startMatrix, Matrix endMatrix) {
        startMatrix.mapRect(tempBounds, imageBounds);
        // startScale and endScale both equal the fit scale of the untransformed bounds, and each
        // FitScale is the fit scale of the mapped bounds relative to it. For example, a 4000x3000
        // image in a 1000x500 view fits at 0.1667; rotated 90 degrees, its bounds become 3000x4000
        // and fit at 0.125, so endFitScale is 0.75.
        float startScale = Math.min((float) getWidth() / imageBounds.width(), (float) getHeight() / imageBounds.height());
        float startFitScale = Math.min((float) getWidth() / tempBounds.width(), (float) getHeight() / tempBounds.height()) / startScale;

        endMatrix.mapRect(tempBounds, imageBounds);
        float endScale = Math.min((float) getWidth() / imageBounds.width(), (float) getHeight() / imageBounds.height());
        float endFitScale = Math.min((float) getWidth() / tempBounds.width(), (float) getHeight() / tempBounds.height()) / endScale;

        animator = ValueAnimator.ofObject(new MatrixEvaluator(), startMatrix, endMatrix);
        animator.setDuration(300);
        animator.addUpdateListener(new AnimationUpdateListener(this, startFitScale, endFitScale));
        animator.start();
    }

    /////////////////////////////////////////////
    // Inner classes                           //
    /////////////////////////////////////////////

    public static class SavedState extends UserSavedState {
        /**
         * Until it is parcelled, this holds the view's own matrix object, not a snapshot of it.
         */
        public Matrix transform;
        public int rotationAngle;
        public boolean mirrored;

        public SavedState(Parcelable superState, FlipRotateEditorView v) {
            super(superState);
            transform = v.transform;
            rotationAngle = v.rotationAngle;
            mirrored = v.mirrored;
        }

        public SavedState(Parcel in) {
            super(in);
            // A Matrix is parcelled as its nine values. The fields are read back in the order
            // writeToParcel wrote them: matrix, then angle, then mirrored as 1 or 0.
            float[] values = new float[9];
            in.readFloatArray(values);
            transform = new Matrix();
            transform.setValues(values);
            rotationAngle = in.readInt();
            mirrored = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            float[] values = new float[9];
            transform.getValues(values);
            out.writeFloatArray(values);
            out.writeInt(rotationAngle);
            out.writeInt(mirrored ? 1 : 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Setters and Getters
    ///////////////////////////////////////////////////////////////////////////

    public void setImage(Bitmap image) {
        // A null image is ignored, leaving the previous image in place. A new image keeps the
        // current transform, angle and mirror flag.
        if (image == null) {
            return;
        }

        this.image = image;
        imageBounds.set(0, 0, image.getWidth(), image.getHeight());
        // onDraw draws this downscaled copy and scales it back to full size, while
        // getTransformedBitmap works on the full image.
        scaledImage = BitmapDecoder2.scaleDown(image, 2048);
        scaledBounds = new RectF(0, 0, scaledImage.getWidth(), scaledImage.getHeight());
        // An image set after layout is fitted here; before layout, onSizeChanged fits it.
        fitMatrix.setRectToRect(imageBounds, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        invalidate();
    }

}
