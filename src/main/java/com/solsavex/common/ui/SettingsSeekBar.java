/*
 * Lays out a title and a seek bar side by side or stacked, with the bar's start and the row width
 * steerable from outside. The constructor builds both children from XML attributes. onMeasure
 * measures the title unconstrained, settles the row width, then sizes the bar for the current
 * mode. onLayout places both children from those sizes. Callers read getActualMeasuredWidth and
 * needsCompactMode after a measure pass to decide on setForceCompactMode and setSeekBarX, and each
 * of those setters triggers a new layout.
 */
package com.solsavex.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * One settings row: a title (android:text) and a seek bar (android:max, android:progress). In the
 * normal mode the title sits left and the seek bar starts at the X its SettingsSeekBarContainer
 * hands out, so the bars of all rows line up; when the row is too narrow for the title plus a
 * usable bar (compact mode) the title goes above the bar.
 */
public class SettingsSeekBar extends ViewGroup {
    /** Narrowest seek bar still worth showing beside the title, in dp. */
    private static final float MIN_SEEKBAR_WIDTH_DP = 120;
    /** Space between title and bar, in dp. */
    private static final float GAP_DP = 8;

    public final TextView titleTextView;
    public final SeekBar seekBar;
    /**
     * Only this flag picks the stacked layout in onMeasure and onLayout; needsCompactMode merely
     * reports whether it would be needed.
     */
    public boolean forceCompactMode;
    /** Where the bar starts, in the container's coordinates; -1 until the container sets it. */
    public int seekBarX = -1;
    /**
     * Last positive title width seen, so needsCompactMode still has a value while the title
     * reports a measured width of 0.
     */
    public int actualMeasuredTitleWidth;
    /**
     * Width chosen by the last onMeasure, used as the row width in needsCompactMode.
     */
    public int actualMeasuredWidth;
    /** Width the container imposes on the row, or 0 for none. */
    public int forceWidth;
    public final int minSeekBarWidth;
    public final int gap;

    public SettingsSeekBar(Context context) {
        this(context, null);
    }

    public SettingsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Casting to int truncates: at density 2.0 this gives 240 px for the bar and 16 px for the
        // gap.
        minSeekBarWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIN_SEEKBAR_WIDTH_DP, getResources().getDisplayMetrics());
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GAP_DP, getResources().getDisplayMetrics());
        titleTextView = new TextView(context);
        seekBar = new SeekBar(context);
        CharSequence title = null;
        int max = 100;
        int progress = 0;
        if (attrs != null) {
            // The title goes through styled attributes so resources and styles resolve; max and
            // progress fall back to 100 and 0 when absent.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = a.getText(0);
            a.recycle();
            max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", max);
            progress = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "progress", progress);
        }
        titleTextView.setText(title);
        // Max is set first so that SeekBar does not clamp the new progress against its previous
        // max.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public int getMax() {
        return seekBar.getMax();
    }

    public void setForceCompactMode(boolean forceCompactMode) {
        if (this.forceCompactMode != forceCompactMode) {
            this.forceCompactMode = forceCompactMode;
            requestLayout();
        }
    }

    public void setSeekBarX(int seekBarX) {
        if (this.seekBarX != seekBarX) {
            this.seekBarX = seekBarX;
            requestLayout();
        }
    }

    /**
     * No requestLayout here; the value takes effect on the next measure, and only when the width
     * spec is not EXACTLY and it exceeds the natural width.
     */
    public void setForceWidth(int forceWidth) {
        this.forceWidth = forceWidth;
    }

    public int getActualMeasuredWidth() {
        return actualMeasuredWidth;
    }

    public int getActualMeasuredTitleWidth() {
        return actualMeasuredTitleWidth;
    }

    public void setActualMeasuredTitleWidth(int actualMeasuredTitleWidth) {
        this.actualMeasuredTitleWidth = actualMeasuredTitleWidth;
    }

    /** True when the title and a bar of the minimum width do not fit side by side. */
    public boolean needsCompactMode() {
        int titleWidth = titleTextView.getMeasuredWidth() > 0 ? titleTextView.getMeasuredWidth() : actualMeasuredTitleWidth;
        // With no padding, a 100 px title, a 16 px gap and a 240 px minimum bar, 356 px are
        // needed, so a 300 px row returns true.
        return titleWidth + gap + minSeekBarWidth > actualMeasuredWidth - getPaddingLeft() - getPaddingRight();
    }

    /** Where the bar starts inside this row in the normal mode. */
    private int seekBarStart() {
        int start = getPaddingLeft() + titleTextView.getMeasuredWidth() + gap;
        // seekBarX - getLeft() converts the shared X into this row's coordinates. With seekBarX
        // 200, left 24 and gap 16, the start is 192 unless the title pushes it further; the max
        // keeps the bar clear of the title.
        if (seekBarX >= 0) {
            start = Math.max(start, seekBarX - getLeft() + gap);
        }
        return start;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED yields the title's natural width, which both the bar start and the compact
        // check depend on.
        titleTextView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (titleTextView.getMeasuredWidth() > 0) {
            actualMeasuredTitleWidth = titleTextView.getMeasuredWidth();
        }
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Without an exact width the row asks for just enough room: padding, title, gap and a
            // minimum-width bar, widened to forceWidth and capped by an AT_MOST size.
            width = getPaddingLeft() + titleTextView.getMeasuredWidth() + gap + minSeekBarWidth + getPaddingRight();
            if (forceWidth > width) {
                width = forceWidth;
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        actualMeasuredWidth = width;
        int height;
        if (forceCompactMode) {
            // Stacked, the bar spans the whole inner width below the title.
            int barWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            seekBar.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = titleTextView.getMeasuredHeight() + seekBar.getMeasuredHeight();
        } else {
            // Side by side, the bar runs from its start to the right padding, with width 0 when
            // the start lies beyond that edge.
            int barWidth = Math.max(0, width - getPaddingRight() - seekBarStart());
            seekBar.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(titleTextView.getMeasuredHeight(), seekBar.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content height unless the height spec imposes an exact size or a
        // smaller bound.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = getPaddingTop();
        int left = getPaddingLeft();
        if (forceCompactMode) {
            titleTextView.layout(left, top, left + titleTextView.getMeasuredWidth(), top + titleTextView.getMeasuredHeight());
            int barTop = top + titleTextView.getMeasuredHeight();
            seekBar.layout(left, barTop, left + seekBar.getMeasuredWidth(), barTop + seekBar.getMeasuredHeight());
        } else {
            int rowHeight = Math.max(titleTextView.getMeasuredHeight(), seekBar.getMeasuredHeight());
            // Both children are vertically centred in a row as tall as the taller one.
            int titleTop = top + (rowHeight - titleTextView.getMeasuredHeight()) / 2;
            titleTextView.layout(left, titleTop, left + titleTextView.getMeasuredWidth(), titleTop + titleTextView.getMeasuredHeight());
            int barLeft = seekBarStart();
            // The right edge is clamped to the inner width in case the row is laid out narrower
            // than it was measured.
            int barRight = Math.min(width - getPaddingRight(), barLeft + seekBar.getMeasuredWidth());
            int barTop = top + (rowHeight - seekBar.getMeasuredHeight()) / 2;
            seekBar.layout(barLeft, barTop, barRight, barTop + seekBar.getMeasuredHeight());
        }
    }
}
