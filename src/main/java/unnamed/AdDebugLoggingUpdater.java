/*
 * Runs as a zzati subclass whose zzst hook asks Google Play services' AdvertisingIdClient whether
 * the advertising ID is a fake one for debug logging, passes that flag to zzawi.a and logs it
 * through zzawo.d. If the lookup throws one of the four caught exceptions, the exception goes to
 * zzawo.b and the flag stays false.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.internal.ads.zzati;
import com.google.android.gms.internal.ads.zzawi;
import com.google.android.gms.internal.ads.zzawo;

import java.io.IOException;

public final class AdDebugLoggingUpdater extends zzati {
	public Context context;

	public AdDebugLoggingUpdater(Context context) {
		this.context = context;
	}

	@Override
	public final void zzst() {
		boolean isAdIdFakeForDebugLogging = false;
		try {
			isAdIdFakeForDebugLogging = AdvertisingIdClient.getIsAdIdFakeForDebugLogging(this.context);
		} catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
			zzawo.b("Fail to get isAdIdFakeForDebugLogging", e);
		}
		zzawi.a(isAdIdFakeForDebugLogging);
		// The StringBuilder capacity of 43 is only an initial size; a longer message grows the
		// buffer.
		zzawo.d(new StringBuilder(43).append("Update ad debug logging enablement as ").append(isAdIdFakeForDebugLogging).toString());
	}
}
