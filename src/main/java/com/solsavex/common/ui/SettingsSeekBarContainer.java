/*
 * Stacks its children vertically and lines up the seek bars of its SettingsSeekBar children at one
 * shared horizontal offset. onMeasure measures the children normally, forces every visible bar to
 * the widest bar's width, and measures again. If any visible bar needs compact mode, or the
 * container is forced into it, it switches every bar to compact mode and measures once more.
 * onLayout reads the resulting measured widths to work out a seek bar x for all bars before the
 * superclass positions them, so it depends on a measure pass having run first.
 */
package com.solsavex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.Logger;

public class SettingsSeekBarContainer extends LinearLayout {

    /**
     * When true, onMeasure skips the normal passes and puts every SettingsSeekBar child straight
     * into compact mode.
     */
    public boolean forceCompactMode = false;

    public SettingsSeekBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
    }

    /**
     * Returns the index of the visible SettingsSeekBar with the widest title, or -1 if there is
     * none or every width is 0. A title that measures 0 falls back to the width last stored on
     * that bar, so a bar keeps its last positive title width.
     */
    private int getChildIndexWithMaxTitleWidth() {

        final int childCount = getChildCount();

        int maxIndex = -1;
        int maxWidth = 0;

        for (int i = 0; i < childCount; i++) {

            final View child = getChildAt(i);

            if ((child instanceof SettingsSeekBar) && (child.getVisibility() == VISIBLE)) {

                final SettingsSeekBar settingsSeekBar = (SettingsSeekBar) child;

                int titleWidth = settingsSeekBar.getTitleTextView().getMeasuredWidth();
                if (titleWidth > 0) {
                    settingsSeekBar.setActualMeasuredTitleWidth(titleWidth);
                } else {
                    titleWidth = settingsSeekBar.getActualMeasuredTitleWidth();
                }

                // Strict comparison, so on a tie the earlier child wins.
                if (titleWidth > maxWidth) {
                    maxIndex = i;
                    maxWidth = titleWidth;
                }
            }
        }

        return maxIndex;
    }

    /**
     * Returns null when no SettingsSeekBar is visible; onLayout then leaves every bar's x
     * unchanged.
     */
    private SettingsSeekBar getFirstVisibleSettingsSeekBar() {

        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {

            final View child = getChildAt(i);

            if ((child instanceof SettingsSeekBar) && (child.getVisibility() == VISIBLE)) {
                return (SettingsSeekBar) child;
            }
        }

        return null;
    }

    /**
     * Reaches hidden bars too, so a bar that is shown later is already in the current mode.
     */
    private void setChildrenForceCompactMode(final boolean forceCompactMode) {

        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {

            final View child = getChildAt(i);

            if (child instanceof SettingsSeekBar) {

                final SettingsSeekBar settingsSeekBar = (SettingsSeekBar) child;
                settingsSeekBar.setForceCompactMode(forceCompactMode);
            }
        }
    }

    private void setChildrenSeekBarX(final int seekBarX) {

        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {

            final View child = getChildAt(i);

            if (child instanceof SettingsSeekBar) {

                final SettingsSeekBar settingsSeekBar = (SettingsSeekBar) child;
                settingsSeekBar.setSeekBarX(seekBarX);
            }
        }
    }

    /**
     * Two passes: find the largest actual measured width among visible bars, then force every
     * visible bar to that width. For example, widths 300 and 420 both become 420. Hidden bars keep
     * their own width, and with no visible bar nothing is set.
     */
    public final void equalizeTitleWidths() {

        final int childCount = getChildCount();

        int maxWidth = 0;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child instanceof SettingsSeekBar) {
                if (child.getVisibility() == VISIBLE) {
                    final SettingsSeekBar s = (SettingsSeekBar) getChildAt(i);
                    if (s.getActualMeasuredWidth() > maxWidth) {
                        maxWidth = s.getActualMeasuredWidth();
                    }
                }
            }
        }

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child instanceof SettingsSeekBar) {
                if (child.getVisibility() == VISIBLE) {
                    final SettingsSeekBar s = (SettingsSeekBar) child;
                    s.setForceWidth(maxWidth);
                }
            }
        }
    }

    /**
     * With EXACTLY, the spec size is used. Otherwise the result is the widest visible child of any
     * view type, capped by the spec size under AT_MOST. For example, children 300 and 420 under
     * AT_MOST 400 give 400; UNSPECIFIED gives 420. No padding is added.
     */
    public final int measureWidth(int measureSpec) {

        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {

            final int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    if (child.getMeasuredWidth() > result) {
                        result = child.getMeasuredWidth();
                    }
                }
            }

            // Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * Outside EXACTLY, the height is the sum of the visible children's measured heights, without
     * padding or margins, capped under AT_MOST.
     */
    public final int measureHeight(int measureSpec) {

        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specHeight = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specHeight;
        } else {

            final int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    result += child.getMeasuredHeight();
                }
            }

            // Respect at most value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specHeight);
            }

        }

        return result;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Asks the bars again rather than storing the result of onMeasure, so it relies on the
        // bars' compact state still matching the last measure.
        if (!anyChildNeedsCompactMode()) {

            int index = getChildIndexWithMaxTitleWidth();
            if (index > -1) {

                SettingsSeekBar settingsSeekBar = (SettingsSeekBar) getChildAt(index);

                int maxWidth = settingsSeekBar.getTitleTextView().getMeasuredWidth();
                if (maxWidth <= 0) {
                    maxWidth = settingsSeekBar.getActualMeasuredTitleWidth();
                }

                // The seek bar starts after the widest title, shifted by the margin that centres
                // the widest bar. For example, a title of 120, a container of 600 and a bar of 420
                // give 120 + (600 - 420) / 2 = 210.
                setChildrenSeekBarX(maxWidth + ((getMeasuredWidth() - settingsSeekBar.getActualMeasuredWidth()) / 2));
            }

        } else {
            final SettingsSeekBar settingsSeekBar = getFirstVisibleSettingsSeekBar();

            if (settingsSeekBar != null) {
                // In compact mode only the centring margin is used: (600 - 420) / 2 = 90 with the
                // numbers above.
                setChildrenSeekBarX((getMeasuredWidth() - settingsSeekBar.getActualMeasuredWidth()) / 2);
            }
        }

        // Called last, so the children are positioned after they have received their new x.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Logger.debug("asdf", "container.onMeasure() widthSpec - " + MeasureSpec.toString(widthMeasureSpec) + " " + MeasureSpec.toString(heightMeasureSpec));

        if (!forceCompactMode) {

            // Clears any compact mode left from an earlier pass, so the check below sees the bars'
            // natural needs.
            setChildrenForceCompactMode(false);
            measureChildren(widthMeasureSpec, heightMeasureSpec);

            // Must follow a measure, because the widths it compares are the measured ones. The
            // second measure then applies the forced width.
            equalizeTitleWidths();
            measureChildren(widthMeasureSpec, heightMeasureSpec);

            // Fall back to compact mode when any visible child requires it
            if (anyChildNeedsCompactMode() || forceCompactMode) {
                setChildrenForceCompactMode(true);
                measureChildren(widthMeasureSpec, heightMeasureSpec);
            }

        } else {
            setChildrenForceCompactMode(true);
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }

        // Runs after the children are measured, since both helpers read the children's measured
        // sizes.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setForceCompactMode(boolean forceCompactMode) {
        this.forceCompactMode = forceCompactMode;
    }

    /**
     * Returns true at the first visible SettingsSeekBar that needs compact mode, and false when
     * there are no children.
     */
    public final boolean anyChildNeedsCompactMode() {

        int count = getChildCount();

        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);

            if ((child instanceof SettingsSeekBar) && (child.getVisibility() == VISIBLE)) {

                SettingsSeekBar v = (SettingsSeekBar) child;

                if (v.needsCompactMode()) {
                    return true;
                }
            }
        }

        return false;
    }
}
