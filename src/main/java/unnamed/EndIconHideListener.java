/*
 * Animator listener that hides the end icon of host.inputLayout once the animation ends, so the
 * icon stays visible while it runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EndIconHideListener extends AnimatorListenerAdapter {

  public final EndIconHandler host;

  public EndIconHideListener(EndIconHandler host) {
    this.host = host;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    host.inputLayout.setEndIconVisible(false);
  }
}
