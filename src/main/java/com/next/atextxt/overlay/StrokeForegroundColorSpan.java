/*
 * A foreground color span that draws glyphs as outlines of strokeWidth in its color, or hides them
 * when the width is not positive.
 */
package com.next.atextxt.overlay;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class StrokeForegroundColorSpan extends ForegroundColorSpan {

    public float strokeWidth = 0;

    public StrokeForegroundColorSpan(int color, float strokeWidth) {
        super(color);
        this.strokeWidth = strokeWidth;
    }
    @Override public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        if (strokeWidth <= 0) {
            // Alpha 0, set after super has applied the color, makes the text invisible; returning
            // skips the stroke settings.
            tp.setAlpha(0);
            return;
        }
        tp.setAlpha(255);Paint paint =tp;
        paint.setStyle(Paint.Style.STROKE);//此处用的是STROKE，表示空心
        paint.setStrokeJoin(Paint.Join.ROUND);
        tp.setColor(getForegroundColor());
        tp.setStrokeWidth(strokeWidth);
    }
}
