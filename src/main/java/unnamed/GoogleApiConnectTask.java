/*
 * Runs one connection pass for a map of API clients and their callbacks. It first checks Play
 * Services availability, then either posts a SignInFailedTask or connects each client. Clients
 * that require Play Services and are not auto-managed must all pass. When there are none of those,
 * one passing client among the rest is enough. On success, a client requiring Play Services that
 * still reports a non-success status gets a ConnectClientTask posted instead of a direct connect
 * call.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zaak;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.GoogleApiAvailabilityCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleApiConnectTask extends LockedTaskRunnable {
	public final Map<Api.Client, ConnectionReportCallback> clientCallbacks;
	public final zaak apiManager;

	public GoogleApiConnectTask(zaak apiManager, Map<Api.Client, ConnectionReportCallback> clientCallbacks) {
		super(apiManager, null);
		this.apiManager = apiManager;
		this.clientCallbacks = clientCallbacks;
	}

	/**
	 * Checks Play Services availability for the clients and connects them,
	 * or reports the failure when a client cannot be served.
	 */
	@Override
	public final void execute() {
		GoogleApiAvailabilityCache cache = new GoogleApiAvailabilityCache(zaak.b(apiManager));
		List<Api.Client> clientsRequiringPlayServices = new ArrayList<>();
		List<Api.Client> clientsNotRequiringPlayServices = new ArrayList<>();

		for(Api.Client client : clientCallbacks.keySet()) {
			ConnectionReportCallback callbacks = clientCallbacks.get(client);
			// Auto-managed clients go to the second list even when they require Play Services, so
			// they do not block the all-must-pass check.
			if(client.requiresGooglePlayServices() && !ConnectionReportCallback.isAutoManage(callbacks)) {
				clientsRequiringPlayServices.add(client);
			}
			else {
				clientsNotRequiringPlayServices.add(client);
			}
		}

		// Stays -1 only when no client is checked at all, which happens when the map is empty.
		// Because -1 is not SUCCESS, an empty map posts a failure.
		int status = -1;

		if(clientsRequiringPlayServices.isEmpty()) {
			// one available client is enough here
			for(Api.Client client : clientsNotRequiringPlayServices) {
				status = cache.a(zaak.a(apiManager), client);
				if(status == ConnectionResult.SUCCESS) {
					break;
				}
			}
		} else {
			// Stops at the first client that fails, so status holds that client's code for the
			// failure report.
			for(Api.Client client : clientsRequiringPlayServices) {
				status = cache.a(zaak.a(apiManager), client);
				if(status != ConnectionResult.SUCCESS) {
					break;
				}
			}
		}

		// A failed check posts the failure with the last status seen and returns before any client
		// is connected.
		if(status != ConnectionResult.SUCCESS) {
			ConnectionResult durr = new ConnectionResult(status, null);
			zaak.d(apiManager).a(new SignInFailedTask(this, apiManager, durr));
			return;
		}

		if(zaak.e(apiManager) && zaak.f(apiManager) != null) {
			zaak.f(apiManager).connect();
		}

		for(Api.Client client : clientCallbacks.keySet()) {
			BaseGmsClient.ConnectionProgressReportCallbacks connectionProgressReportCallbacks = clientCallbacks.get(client);
			// Rechecks availability per client, because auto-managed clients that require Play
			// Services skipped the all-must-pass check above.
			if (client.requiresGooglePlayServices() && (cache.a(zaak.a(apiManager), client) != ConnectionResult.SUCCESS)) {
				zaak.d(apiManager).a(new ConnectClientTask(this, apiManager, connectionProgressReportCallbacks));
			} else {
				client.connect(connectionProgressReportCallbacks);
			}
		}
	}
}
