/*
 * A ViewPager that can be locked so that it ignores all touch input. It also catches
 * IllegalArgumentException thrown by the superclass's intercept handling, logs it and does not
 * intercept, instead of letting the exception propagate.
 */
package com.solsavex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.ErrorLogger;

public class HackyViewPager extends ViewPager
{
	public boolean locked = false;


	public HackyViewPager(Context context)
	{
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (!locked)
		{
			try
			{
				return super.onInterceptTouchEvent(ev);
			}
			catch (IllegalArgumentException e)
			{
				// After logging, control falls through to return false, so the event goes on to
				// the child views.
				ErrorLogger.logError(e);
			}
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// When locked, super is never called, so the pager neither scrolls nor consumes the event.
		return !locked && super.onTouchEvent(event);
	}


	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}
}
