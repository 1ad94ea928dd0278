/*
 * Lays out its children as a RelativeLayout, except when the visible window area differs from its
 * measured height by more than 80 dp. In that case it re-measures itself to the visible height and
 * lays out children down to the visible frame's bottom.
 */
package com.next.atextxt.ui.editor;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import unnamed.DensityUtils;

public class EditorContainerView extends RelativeLayout {
    /**
     * Reused on every layout pass to receive the visible display frame.
     */
    public Rect windowFrame = new Rect();


    public EditorContainerView(Context context) {
        this(context, null);
    }

    public EditorContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EditorContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * 80 dp in pixels. At density 2 it is 160 px, so a 100 px change is ignored and a 700 px
     * change triggers the re-measure.
     */
    public int diffWidth = DensityUtils.dpToPxInt(80);

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (windowFrame != null) {
            this.getWindowVisibleDisplayFrame(windowFrame);
            int bottomRect = windowFrame.bottom, topRect = windowFrame.top;
            int width2 = right - left;

            // Re-measure to the visible window height when it differs noticeably (e.g. soft keyboard shown)
            if (getMeasuredHeight() > 0 && Math.abs((bottomRect - topRect) - getMeasuredHeight()) > diffWidth) {

                // The width stays as laid out, and the height becomes the visible frame height:
                // top 0 and bottom 1200 give exactly 1200. This is skipped before the first
                // measure, when the measured height is still 0.
                this.measure(MeasureSpec.makeMeasureSpec(width2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottomRect - topRect, MeasureSpec.EXACTLY));
                // Uses the visible frame's bottom as the bottom edge and returns, skipping the
                // normal layout below.
                super.onLayout(true, left, top, right, bottomRect);
                return;

            }
            Log.d("$dev","rect is " + windowFrame.bottom + "    t = " + top + " b = " + bottom);
        }
        super.onLayout(changed, left, top, right, bottom);

    }
}
