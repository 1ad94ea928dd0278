/*
 * Acts on a failed Google API connection held by a FailedConnection, dispatching on its
 * ConnectionResult through the zal callback. It returns at once when the callback's b field is
 * false. Otherwise it takes one of four paths: it starts the activity built by GoogleApiActivity.a
 * with request code 1, or calls e.a with request code 2, or waits on an update for code 18, or
 * hands the result and client id back to the callback.
 */
package unnamed;

import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zal;

public final class ConnectionResolutionRunnable implements Runnable {
  public final FailedConnection failure;
  public final zal callback;

  public ConnectionResolutionRunnable(zal lifecycleCallback, FailedConnection resultSource) {
    this.callback = lifecycleCallback;
    failure = resultSource;
  }

  @Override
  public final void run() {
    if (!this.callback.b) {
      return;
    }
    ConnectionResult connectionResult = this.failure.getResult();
    if (connectionResult.g()) {
      LifecycleCallback lifecycleCallback = this.callback;
      lifecycleCallback.a.startActivityForResult(GoogleApiActivity.a(lifecycleCallback.a(), connectionResult.f(), this.failure.getClientId(), false), 1);
      return;
    }
    if (this.callback.e.c(connectionResult.b())) {
      zal lifecycleCallback = this.callback;
      lifecycleCallback.e.a(this.callback.a(), lifecycleCallback.a, connectionResult.b(), 2, this.callback);
    } else if (connectionResult.b() == 18) {
      // Google Play services is being updated
      Dialog dialog = GoogleApiAvailability.a(this.callback.a(), this.callback);
      zal lifecycleCallback = this.callback;
      // Registers an UpdateCompleteListener holding this runnable and the dialog from
      // GoogleApiAvailability.a, using the application context rather than the activity.
      lifecycleCallback.e.a(lifecycleCallback.a().getApplicationContext(), new UpdateCompleteListener(this, dialog));
    } else {
      this.callback.a(connectionResult, this.failure.getClientId());
    }
  }
}
