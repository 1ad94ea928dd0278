package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads consent SDK's ConsentInformation (the SDK is not served by
 * Maven). The real SDK asks Google's server whether the device is in the EEA and which ad
 * providers the publisher uses; this one makes no network call. It keeps the consent status in
 * its own preferences, as the SDK does, and answers from that local state: the request location
 * is reported as outside the EEA and the provider list is empty, so an update always succeeds
 * with the stored status (UNKNOWN until one is set).
 */
public class ConsentInformation {

    private static final String PREFERENCES_FILE = "mobileads_consent";
    private static final String KEY_CONSENT_STATUS = "consent_status";

    private static ConsentInformation instance;

    private final SharedPreferences preferences;
    private final List<AdProvider> adProviders = new ArrayList<>();

    private ConsentInformation(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context);
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        if (publisherIds == null || publisherIds.length == 0) {
            listener.onFailedToUpdateConsentInfo("No publisher ids");
            return;
        }
        listener.onConsentInfoUpdated(getConsentStatus());
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString(KEY_CONSENT_STATUS, status.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(KEY_CONSENT_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    /** No location lookup is possible here: the request counts as coming from outside the EEA. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }

    public List<AdProvider> getAdProviders() {
        return adProviders;
    }
}
