/*
 * Draws one circle centred in the view as a preview of a brush with a given radius, opacity and
 * hardness. The setters convert their input into stored values and request a redraw. onDraw
 * rebuilds the Paint from those fields before every draw, so the setters can be called in any
 * order.
 */
package com.solsavex.common.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorResolver;
import unnamed.DensityUtils;
import unnamed.TintResolver;

@SuppressWarnings("unused")
public class BrushPreviewView extends View
{
	public float hardness;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	public float radius;
	public float opacity;


	public BrushPreviewView(Context context)
	{
		this(context, null);
	}

	public BrushPreviewView(Context context, AttributeSet attrs)
	{
		this(context, attrs, -1);
	}

	public BrushPreviewView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		int tint = TintResolver.resolve(context);

		// A positive tint resource is resolved against the theme; zero or a negative value falls
		// back to opaque white.
		if (tint > 0)
		{
			int color = ColorResolver.resolve(context.getResources(), tint, context.getTheme());
			paint.setColor(color);
		}
		else
			paint.setColor(0xffffffff);
	}



	public final void updatePaint()
	{
		paint.setStrokeWidth(radius);
		paint.setAlpha((int) opacity);

		// With a radius of 40 px and a stored hardness of 25, the blur radius is 40 * 25 / 100 =
		// 10 px; the check below skips the filter when the result is zero.
		float blurRadius = (radius * hardness) / 100.0f;

		MaskFilter filter = null;

		if (blurRadius > 0)
			filter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.INNER);

		paint.setMaskFilter(filter);
	}


	@Override
	public void onDraw(Canvas canvas)
	{
		updatePaint();

		int cx = canvas.getWidth() / 2;
		int cy = canvas.getHeight() / 2;

		canvas.drawCircle(cx, cy, radius, paint);
	}


	public void setHardness(int hardness)
	{
		// Stored inverted: an input of 100 becomes 0, which means no blur and a sharp edge, and an
		// input of 75 becomes 25.
		this.hardness = 100 - hardness;
		invalidate();
	}

	public void setOpacity(int opacity)
	{
		// Maps a 0..100 percentage onto the 0..255 alpha range: 50 gives 127.5, which the int cast
		// in updatePaint truncates to 127.
		this.opacity = opacity * 2.55f;
		invalidate();
	}

	public void setRadius(float radius)
	{
		// Stored after DensityUtils.toPx conversion; both the stroke width and the drawn circle
		// use this converted value.
		this.radius = DensityUtils.toPx(radius);
		invalidate();
	}
}
