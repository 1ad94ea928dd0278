/*
 * Draws its preview text in a chosen typeface, scaled to fill the padded area whatever the view's
 * size. setTypeface2 stores the typeface in the paint and measures the text, and onDraw maps that
 * measured box onto the view. The text colour comes from the baseTextThemeColor theme attribute,
 * or is white when the theme does not resolve it.
 */
package com.next.atextxt.ui.editor.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.next.atextxt.R;

import java.lang.ref.WeakReference;

import unnamed.ColorUtils;
import unnamed.StringUtils;
import unnamed.TypefaceHolder;
import unnamed.TypefaceLoader;

/**
 * 
 * 显示用户 字体
 *
 */
public class FontPreviewView extends View implements TypefaceHolder {
    public String previewText = "Abc";
    public Paint paint;
    /**
     * Measured in paint units relative to the baseline start, so top is usually negative; onDraw
     * relies on this origin.
     */
    public Rect textBounds = new Rect();
    public RectF textBoundsF = new RectF();

    public int themeColor;
    public WeakReference<TypefaceLoader> workerTaskRef;

    public RectF viewRect = new RectF();
    public Matrix matrix = new Matrix();

    public FontPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // themeColor must be set before initPaint reads it, and the paint must exist before
        // updateTextBounds measures with it.
        themeColor = resolveThemeColor(context);
        initPaint();
        updateTextBounds();
    }

    public FontPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeColor = resolveThemeColor(context);
        initPaint();
        updateTextBounds();
    }

    private void setPreviewText(String previewText) {
        if(StringUtils.isEmpty(previewText)) {
            previewText = "Abc";
        }
        this.previewText = previewText;
    }

    public void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // This size only sets the measuring scale; onDraw rescales the text to the view anyway.
        paint.setTextSize(80);

        int color = Color.WHITE;
        // -1 is what resolveThemeColor returns when the attribute is absent.
        if(themeColor != -1) {
            color = ColorUtils.getColor(getContext(), themeColor);
        }
        paint.setColor(color);
    }

    public final void updateTextBounds() {
        paint.getTextBounds(previewText, 0, previewText.length(), textBounds);
        textBoundsF = new RectF(textBounds);
    }

    @Override
    public Typeface getTypeface2() {
        return paint.getTypeface();
    }

    @Override
    public TypefaceLoader getTypefaceWorkerTask() {
        return this.workerTaskRef == null? null : this.workerTaskRef.get();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(this.isInEditMode()) {
            canvas.drawColor(Color.GRAY);
        }

        // A new Paint has no typeface, so nothing is drawn until setTypeface2 has run.
        if(paint.getTypeface() == null) {
            return;
        }

        float width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        float height = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();

        viewRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        // CENTER keeps the text's aspect ratio, fits it inside the padded area and centres it. For
        // example, 200x80 bounds in a 100x100 area scale by 0.5 to 100x40 and sit 30 down.
        matrix.setRectToRect(textBoundsF, viewRect, Matrix.ScaleToFit.CENTER);

        canvas.save();
        canvas.concat(matrix);
        // Drawn at the baseline origin because the matrix was built from bounds measured there.
        canvas.drawText(previewText, 0, previewText.length(), 0, 0, paint);
        canvas.restore();
    }

    @Override
    public void setTypeface2(Typeface tf, String previewText) {
        // null keeps the current text, while an empty string resets it to Abc.
        if(previewText != null) {
            setPreviewText(previewText);
        }

        paint.setTypeface(tf);
        // Remeasured because both the text and the typeface change the glyph box.
        updateTextBounds();
        invalidate();
    }

    @Override
    public void setTypefaceWorkerTask(TypefaceLoader workerTask) {
        this.workerTaskRef = new WeakReference<>(workerTask);
    }

    public final int resolveThemeColor(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Returns the colour resource id, not a colour value, or -1 when the attribute does not
        // resolve.
        return theme.resolveAttribute(R.attr.baseTextThemeColor, typedValue, true) ?
                typedValue.resourceId : -1;
    }
}
