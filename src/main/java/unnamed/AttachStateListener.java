/*
 * Waits for a view to be attached to a window, then passes the owner, that view, the stored
 * callback and the constant 10 to the static zzbbf.a; detaching does nothing.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.internal.ads.zzaro;
import com.google.android.gms.internal.ads.zzbbf;

public final class AttachStateListener implements View.OnAttachStateChangeListener {

  public final zzaro callback;
  public final zzbbf owner;

  public AttachStateListener(zzbbf zzbbf, zzaro callback) {
    this.owner    = zzbbf;
    this.callback = callback;
  }

  @Override
  public final void onViewAttachedToWindow(View view) {
    zzbbf.a(
            this.owner,
            view,
            this.callback,
            10);
  }

  /**
   * Detach is ignored, so the hand-off runs again on every re-attach of the view.
   */
  @Override
  public final void onViewDetachedFromWindow(View view) {
  }
}
