/*
 * Draws a filled circle whose paint holds a solid colour, a repeating checkerboard when the colour
 * is fully transparent, or a gradient shader. The XML constructors read the fill colour from the
 * CircleImageView styleable, defaulting to white. setLinearGradient only stores the gradient and
 * marks it dirty, so the shader is built on the next onDraw, once width and height are known.
 * onMeasure keeps the view square, and onDraw takes the centre and radius from half the height.
 */
package com.solsavex.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.next.atextxt.R;

import unnamed.GradientColors;

public class CircleImageView extends AppCompatImageView
{

  public Paint paint;

  public GradientColors gradient;
  public boolean shaderDirty;

  public CircleImageView(Context context)
  {
    super(context);
    initPaint();
  }

  public final void initPaint()
  {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    paint.setStyle(Paint.Style.FILL);
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    // Centre and radius both come from the height, which onMeasure makes equal to the width;
    // super.onDraw is not called, so only the circle appears and no image drawable is drawn.
    float radius = getHeight() / 2.0F;

    // The gradient shader is rebuilt lazily once the view has a size
    if (shaderDirty && gradient != null) {
      paint.setShader(gradient.createShader(getWidth(), getHeight()));
      shaderDirty = false;
    }

    canvas.drawCircle(radius, radius, radius, paint);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int height = MeasureSpec.getSize(heightMeasureSpec);

    if (height == 0)
      height = MeasureSpec.getSize(widthMeasureSpec);

    // Spec modes are ignored; a height size of 0 with a width size of 120 yields 120 by 120.
    setMeasuredDimension(height, height);
  }

  public void setFillColor(int color)
  {
    // A fully transparent colour is shown as a checkerboard
    if (color == 0) {
      Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tile_checkers);
      Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
      paint.setShader(shader);
    } else {
      paint.setColor(color);
      // The shader must be cleared, otherwise an earlier checkerboard or gradient would still
      // cover the new colour.
      paint.setShader(null);
    }
  }

  public void setLinearGradient(GradientColors gradient)
  {
    this.gradient = gradient;
    shaderDirty = true;
  }

  public CircleImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initPaint();
    readAttributes(context, attrs);
  }

  public final void readAttributes(Context context, AttributeSet attrs)
  {
    TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
    setFillColor(values.getColor(R.styleable.CircleImageView_fillColor, Color.WHITE));
    values.recycle();
  }

  public CircleImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    initPaint();
    readAttributes(context, attrs);
  }
}
