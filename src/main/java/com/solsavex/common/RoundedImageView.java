/*
 * Shows its image inside a rectangle with 4 dp rounded corners that covers the whole view. On API
 * levels above 18, onDraw clips the canvas to a rounded path and lets the image view draw
 * normally. On older levels, setImageDrawable turns a bitmap or colour drawable into shaderPaint,
 * and onDraw paints the rounded rectangle itself. onSizeChanged sets contentRect, so the shape
 * follows the latest layout.
 */
package com.solsavex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.DensityUtils;

public class RoundedImageView extends AppCompatImageView
{

  public RectF contentRect;
  public Path clipPath;
  public Paint shaderPaint;
  public float cornerRadius;
  public boolean useClipPath;

  public RoundedImageView(Context context)
  {
    this(context, null);
  }

  public RoundedImageView(Context context, AttributeSet attrs)
  {
    this(context, attrs, -1);
  }

  public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);

    contentRect = new RectF();
    clipPath = new Path();
    cornerRadius = DensityUtils.dpToPx(4.0F);
    useClipPath = Build.VERSION.SDK_INT > 18;
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    if (useClipPath) {
      // The path is rebuilt from contentRect on every draw, so size changes take effect without
      // extra bookkeeping.
      clipPath.reset();
      clipPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);
      canvas.clipPath(clipPath);
    } else if (shaderPaint != null) {
      // The bitmap shader maps pixels 1:1 from the view's top-left and ignores the image view's
      // scale type; returning here skips the normal image drawing.
      canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, shaderPaint);
      return;
    }

    super.onDraw(canvas);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    contentRect.set(0,0,w,h);
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);

    // Without path clipping the content is drawn through a paint instead
    if (useClipPath || drawable == null)
      return;

    if (drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
      BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

      shaderPaint = new Paint();
      shaderPaint.setAntiAlias(true);
      shaderPaint.setShader(shader);
    } else if (drawable instanceof ColorDrawable) {
      int fillColor = ((ColorDrawable) drawable).getColor();

      shaderPaint = new Paint();
      shaderPaint.setColor(fillColor);
      shaderPaint.setAntiAlias(true);
    }
  }
}
