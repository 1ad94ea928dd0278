/*
 * Handles the report that a service binding finished for one API of a client. It holds the client
 * weakly and checks that it runs on the looper obtained through the client. Under a lock, it
 * passes the connection result, the API and the auto-manage flag on to the client's static
 * helpers.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zaak;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;

import java.lang.ref.WeakReference;

/**
 * Callback for {@link BaseGmsClient.ConnectionProgressReportCallbacks}.
 */
public final class ConnectionReportCallback implements BaseGmsClient.ConnectionProgressReportCallbacks {

    /**
     * Weak, so this callback does not keep the client alive; once the client is collected, reports
     * are dropped.
     */
    public final WeakReference<zaak> clientRef;
    public final Api<?> api;
    public final boolean autoManage;

    public ConnectionReportCallback(zaak client, Api<?> api,
                                    boolean autoManage) {
        this.clientRef = new WeakReference<zaak>(client);
        this.api = api;
        this.autoManage = autoManage;
    }

    @Override
    public final void onReportServiceBinding(ConnectionResult result) {
        zaak client = this.clientRef.get();
        if (client == null) {
            return;
        } // Can't continue.

        // Fails with the message below when called on any looper other than the one obtained
        // through the client.
        Preconditions.b(
                Looper.myLooper() == zaak.d(client).n.d(),
                "onReportServiceBinding must be called on the GoogleApiClient handler thread");

        // Locked before the try and unlocked in finally, so the early return inside the try still
        // releases it.
        zaak.c(client).lock();
        try {
            if (!zaak.a(client, 0)) {
                return;
            }

            if (!result.h()) {
                zaak.a(client, result, api, autoManage);
            }

            if (zaak.l(client)) {
                zaak.k(client);
            }
        } finally {
            zaak.c(client).unlock();
        }
    }

	public static boolean isAutoManage(ConnectionReportCallback connectionReportCallback) {
		return connectionReportCallback.autoManage;
	}
}
