/*
 * Receives the outcome of a consent info update: success logs the status and stores the ad
 * provider list that the consent question later names, while failure only logs the reason and
 * leaves any stored providers untouched.
 */
package unnamed;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Result of the consent info update started by ConsentManager.initConsent: keeps the ad providers
 * the consent dialog names.
 */
public class ConsentInfoCallback implements ConsentInfoUpdateListener {
    public final Context context;

    public ConsentInfoCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Logger.debug("consent", "consent info updated, status " + consentStatus);
        // The providers are read from the consent singleton for this context, because the callback
        // argument carries only the status.
        ConsentManager.setAdProviders(ConsentInformation.getInstance(context).getAdProviders());
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        Logger.debug("consent", "consent info update failed: " + reason);
    }
}
