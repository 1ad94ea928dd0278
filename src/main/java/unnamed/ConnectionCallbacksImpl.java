/*
 * Receives connection callbacks for a zaak owner and routes them into zaak's static methods,
 * holding the lock returned by zaak.c(owner) where shown. On connect it hands a new
 * WeakResultForwarder to zaak.f(owner).a. On failure, zaak.b decides between calling zaak.j and
 * zaak.k or calling zaak.a with the result.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zaak;

public final class ConnectionCallbacksImpl implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

  public final zaak owner;

  public ConnectionCallbacksImpl(zaak owner) {
    this.owner = owner;
  }

  @Override
  public final void onConnected(Bundle bundle) {
    // When zaak.i(owner).j() is true, the call runs under the lock and is skipped if zaak.f(owner)
    // is null; the finally block releases the lock on that early return as well.
    if (zaak.i(owner).j()) {
      zaak.c(owner).lock();
      try {
        if (zaak.f(owner) == null) {
          return;
        }
        zaak.f(owner).a(new WeakResultForwarder(owner));
      } finally {
        zaak.c(owner).unlock();
      }
      return;
    }

    zaak.f(owner).a(new WeakResultForwarder(owner));
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    zaak.c(owner).lock();
    try {
      if (zaak.b(owner, result)) {
        zaak.j(owner);
        zaak.k(owner);
      } else {
        zaak.a(owner, result);
      }
    } finally {
      zaak.c(owner).unlock();
    }
  }

  @Override
  public final void onConnectionSuspended(int cause) {
  }
}
