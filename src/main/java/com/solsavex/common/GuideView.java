/*
 * Shows a dimmed overlay with a transparent hole over each rectangle in items, with each item's
 * text to the right of its hole. It removes itself from its parent when a finger is lifted outside
 * every hole. Callers fill the public items list with rectangles in this view's coordinates;
 * onDraw reads the list on each pass, and onTouchEvent tests the same bounds.
 */
package com.solsavex.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends View
{
  class GuideItem
  {
    public Rect bounds;
    public String text;
  }

  public Paint clearPaint = new Paint();
  public Paint textPaint = new Paint();

  public List<GuideItem> items = new ArrayList<>();


  public GuideView(Context context)
  {
    this(context, null);
  }

  public GuideView(Context context, AttributeSet attrs)
  {
    this(context, attrs, -1);
  }

  public GuideView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);

    // Software layer so the SRC_OUT xfermode can cut holes into the dimmed overlay
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    clearPaint.setColor(Color.TRANSPARENT);
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(Color.rgb(0xff, 0x8a, 0x80));
    textPaint.setTextSize(60);
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    Rect rect;

    // The dim layer has to be drawn first, because the SRC_OUT paint erases whatever already lies
    // inside each rectangle.
    canvas.drawColor(Color.argb(180, 0x00, 0x00, 0x00));

    for (GuideItem item : items) {
      rect = item.bounds;
      canvas.drawRect(rect, clearPaint);

      // The label starts 20 px right of the hole, with its baseline at the vertical middle: bounds
      // top 100 and bottom 200 give y = 200 - 50 = 150.
      canvas.drawText(item.text, rect.right + 20, rect.bottom - rect.height() / 2, textPaint);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);


  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_UP) {

      boolean inside = false;
      for (GuideItem item : items) {
        if (item.bounds.contains((int) event.getX(), (int) event.getY()))
          inside = true;
      }
      if (!inside && getParent() != null)
        ((ViewGroup) getParent()).removeView(this);
    }

    // Every event is consumed, so touches never reach the views underneath, even inside a hole.
    return true;
  }
}
