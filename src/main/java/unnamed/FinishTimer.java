/*
 * Finishes a broadcast's PendingResult at most once through finish(), and at construction
 * schedules a FinishTimeoutTask on the given executor for 9000 ms later.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FinishTimer {

  public final ScheduledFuture<?> timeoutFuture;

  public final Intent intent;
  public final BroadcastReceiver.PendingResult pendingResult;

  public boolean finished = false;

  public FinishTimer(Intent intent, BroadcastReceiver.PendingResult pendingResult, ScheduledExecutorService executor) {
    this.intent = intent;
    this.pendingResult = pendingResult;
    this.timeoutFuture = executor.schedule(new FinishTimeoutTask(this, intent),
        9000L, TimeUnit.MILLISECONDS);
  }

  /**
   * Synchronized and guarded by finished, so repeated or concurrent calls finish the PendingResult
   * only once; cancel(false) drops the pending timeout without interrupting it if already running.
   */
  public final synchronized void finish() {
    if (!finished) {
      pendingResult.finish();
      timeoutFuture.cancel(false);
      finished = true;
    }
  }
}
