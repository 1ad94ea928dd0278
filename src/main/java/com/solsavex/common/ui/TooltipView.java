package com.solsavex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text bubble placed next to an anchor view inside the same parent. It stays hidden until it is
 * laid out against its anchor (prepareLayout) and shown (markShown).
 */
public class TooltipView extends AppCompatTextView {

    public View anchor;
    public boolean shown;

    public TooltipView(Context context) {
        this(context, null);
    }

    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.INVISIBLE);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    /**
     * Puts the bubble right above its anchor (below it when there is no room above), both
     * measured in the coordinates of the bubble's parent.
     */
    public static void prepareLayout(TooltipView tooltip) {
        View anchor = tooltip.anchor;
        if (anchor == null || !(tooltip.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) tooltip.getParent();
        int[] anchorLocation = new int[2];
        int[] parentLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        parent.getLocationInWindow(parentLocation);
        int anchorX = anchorLocation[0] - parentLocation[0];
        int anchorY = anchorLocation[1] - parentLocation[1];

        tooltip.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST));
        int x = anchorX + (anchor.getWidth() - tooltip.getMeasuredWidth()) / 2;
        x = Math.max(0, Math.min(x, parent.getWidth() - tooltip.getMeasuredWidth()));
        int y = anchorY - tooltip.getMeasuredHeight();
        if (y < 0) {
            y = anchorY + anchor.getHeight();
        }
        tooltip.setX(x);
        tooltip.setY(y);
    }

    public static void markShown(TooltipView tooltip) {
        tooltip.shown = true;
        tooltip.setVisibility(View.VISIBLE);
    }

    public static void markHidden(TooltipView tooltip) {
        tooltip.shown = false;
        tooltip.setVisibility(View.GONE);
    }
}
