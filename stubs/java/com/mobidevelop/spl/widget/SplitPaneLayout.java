package com.mobidevelop.spl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the SplitPaneLayout library (com.mobidevelop.spl), which is not served: a layout
 * with exactly two children separated by a splitter bar the user can drag. Orientation comes from
 * android:orientation (vertical by default: first child on top). The splitter starts in the
 * middle.
 */
public class SplitPaneLayout extends ViewGroup {

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int orientation = ORIENTATION_VERTICAL;
    private float splitterPositionPercent = 0.5f;
    private final int splitterSize;
    private final Paint splitterPaint = new Paint();
    private boolean dragging;

    public SplitPaneLayout(Context context) {
        this(context, null);
    }

    public SplitPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            orientation = attrs.getAttributeIntValue(ANDROID_NS, "orientation", ORIENTATION_VERTICAL);
        }
        splitterSize = Math.round(8 * context.getResources().getDisplayMetrics().density);
        splitterPaint.setColor(Color.argb(0x40, 0x80, 0x80, 0x80));
        setWillNotDraw(false);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setSplitterPositionPercent(float percent) {
        splitterPositionPercent = Math.max(0f, Math.min(1f, percent));
        requestLayout();
        invalidate();
    }

    private int totalLength() {
        return orientation == ORIENTATION_VERTICAL
                ? getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                : getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int firstLength() {
        int available = Math.max(0, totalLength() - splitterSize);
        return Math.round(available * splitterPositionPercent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int first = firstLength();
        int second = Math.max(0, totalLength() - splitterSize - first);
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            int length = i == 0 ? first : second;
            if (orientation == ORIENTATION_VERTICAL) {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(length, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(length, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int first = firstLength();
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            if (orientation == ORIENTATION_VERTICAL) {
                int childTop = i == 0 ? top : top + first + splitterSize;
                child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            } else {
                int childLeft = i == 0 ? left : left + first + splitterSize;
                child.layout(childLeft, top, childLeft + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = firstLength();
        if (orientation == ORIENTATION_VERTICAL) {
            int top = getPaddingTop() + first;
            canvas.drawRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + splitterSize, splitterPaint);
        } else {
            int left = getPaddingLeft() + first;
            canvas.drawRect(left, getPaddingTop(), left + splitterSize, getHeight() - getPaddingBottom(), splitterPaint);
        }
    }

    private boolean isOnSplitter(MotionEvent event) {
        int start = (orientation == ORIENTATION_VERTICAL ? getPaddingTop() : getPaddingLeft()) + firstLength();
        float position = orientation == ORIENTATION_VERTICAL ? event.getY() : event.getX();
        return position >= start - splitterSize && position <= start + 2 * splitterSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isOnSplitter(event)) {
            dragging = true;
            return true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = isOnSplitter(event);
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float position = orientation == ORIENTATION_VERTICAL
                            ? event.getY() - getPaddingTop() : event.getX() - getPaddingLeft();
                    int available = Math.max(1, totalLength() - splitterSize);
                    setSplitterPositionPercent((position - splitterSize / 2f) / available);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                return wasDragging;
            default:
                return dragging;
        }
    }
}
