package com.google.ads.consent;

/** Stand-in for the Google Mobile Ads consent SDK (not served by Maven): result of a consent info update. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
