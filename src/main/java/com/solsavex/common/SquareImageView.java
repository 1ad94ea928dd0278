/*
 * Image view that measures itself as a square sized from the height spec.
 */
package com.solsavex.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView
{

  public SquareImageView(Context context)
  {
    super(context);
  }

  public SquareImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Spec modes are ignored; a height size of 0 falls back to the width size, so a width of 80
    // gives 80 by 80.
    int height = MeasureSpec.getSize(heightMeasureSpec);

    if (height == 0)
      height = MeasureSpec.getSize(widthMeasureSpec);

    setMeasuredDimension(height, height);
  }

}
