/*
 * Measures the image at a fixed height-to-width ratio. When a width is known, the height is width
 * times the ratio. When it is not, the width is derived from the height. clampHeight stops the
 * derived side from exceeding the given one. A ratio of zero or less falls back to the image
 * view's normal measuring.
 */
package com.solsavex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that adjusts its height to the width of the content area.
 */
@SuppressWarnings("unused")
public class DynamicHeightImageView extends AppCompatImageView
{
    public float heightRatio = 1.0f;
    public boolean clampHeight;


    public DynamicHeightImageView(Context context)
    {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public double getHeightRatio()
    {
        return heightRatio;
    }


    @Override
    public void onMeasure(int originalWidth, int originalHeight)
    {
    	// measure dimensions:
        if (heightRatio > 0.0f)
        {
        	// calculate height based on width:
			int width = View.MeasureSpec.getSize(originalWidth);

			if (width != 0)
			{
				// A width of 300 and a ratio of 1.5 give a height of 450, or 300 if clampHeight is
				// set.
				int height = (int) (width * heightRatio);

				if (clampHeight && height > width)
					height = width;

				setMeasuredDimension(width, height);
			}
			else
			{
				// With no width available, the width comes from the height: a height of 400 and a
				// ratio of 2 give a width of 200; the ratio is positive here, so the division is
				// defined.
				int height = View.MeasureSpec.getSize(originalHeight);

				width = (int) (height / heightRatio);

				if (clampHeight && width > height)
					width = height;

				setMeasuredDimension(width, height);
			}
        }
        else
            super.onMeasure(originalWidth, originalHeight);
    }


    public void setHeightRatio(float ratio)
    {
        // requestLayout is called only when the ratio changes, so repeated calls with the same
        // value trigger no new layout pass.
        if (ratio != heightRatio)
        {
            heightRatio = ratio;
            requestLayout();
        }
    }
}
