package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Google Mobile Ads consent SDK's ConsentInformation (the SDK is not served by
 * Maven). The real SDK asks Google's server whether the device is in the EEA and which ad
 * providers the publisher uses; this one makes no network call. It keeps the consent status in
 * its own preferences, as the SDK does, and answers from the device: the request location is the
 * country of the mobile network, else of the locale, checked against the EEA countries, an
 * unknown country counting as inside. The provider list is empty, so an update always succeeds
 * with the stored status (UNKNOWN until one is set).
 */
public class ConsentInformation {

    private static final String PREFERENCES_FILE = "mobileads_consent";
    private static final String KEY_CONSENT_STATUS = "consent_status";
    /** The European Economic Area: the EU countries, Iceland, Liechtenstein and Norway. */
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO");

    private static ConsentInformation instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final List<AdProvider> adProviders = new ArrayList<>();

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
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

    public boolean isRequestLocationInEeaOrUnknown() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getNetworkCountryIso() : null;
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country.isEmpty() || EEA_COUNTRIES.contains(country.toUpperCase(Locale.ROOT));
    }

    public List<AdProvider> getAdProviders() {
        return adProviders;
    }
}
