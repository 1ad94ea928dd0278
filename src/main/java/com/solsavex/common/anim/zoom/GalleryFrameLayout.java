/*
 * FrameLayout subclass whose two touch callbacks both query gestureHandler, with touchX, touchY,
 * zoom and dragging starting at zero.
 */
package com.solsavex.common.anim.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.OverlayLayoutParams;

public class GalleryFrameLayout extends FrameLayout
{

  public float touchX = 0.0F;
  public float touchY = 0.0F;
  public float zoom = 0.0F;
  public boolean dragging = false;
  public OverlayLayoutParams gestureHandler;

  public GalleryFrameLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Only this constructor resets these fields explicitly; the three-argument one relies on the
    // field initialisers, which hold the same zero values.
    touchX = touchY = zoom = 0f;
    dragging = false;
  }

  public GalleryFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // gestureHandler has to be set from outside before touches arrive, because no code in this
    // class assigns it.
    gestureHandler.isAvailable();
    // Always ends in a NullPointerException
    throw null;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    gestureHandler.isAvailable();
    // Always ends in a NullPointerException
    throw null;
  }
}
