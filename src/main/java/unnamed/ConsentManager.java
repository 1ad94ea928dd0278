/*
 * Keeps a user's data-consent choices for ads, analytics and crash reporting in step across the
 * ads consent SDK, Firebase Analytics, ErrorLogger and three shared-preference flags. Each enable
 * or disable method updates its service and then writes its flag, so hasStoredConsent turns true
 * after the first choice and restoreConsent can replay it later. initConsent restores first and
 * then asks the consent SDK for an update. canShowConsentDialog offers the dialog only while
 * nothing is stored.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;

import java.util.List;

public class ConsentManager {

    /**
     * Static and shared; written by setAdProviders, read by getAdProviders, and null until first
     * set.
     */
    public static List<AdProvider> adProviders;

    public static List setAdProviders(List adProviders2) {
        adProviders = adProviders2;
        return adProviders;
    }

    /**
     * Stored choices are applied before the update request, whose answer goes to a
     * ConsentInfoCallback built with this context.
     */
    public static void initConsent(Context context) {
        restoreConsent();

        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] pub = new String[]{"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(pub, new ConsentInfoCallback(context));
    }

    public static void setNonPersonalizedAds() {
        ConsentInformation.getInstance(AddTextApplication.getContext()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        onNonPersonalizedAdsSet();

        DeviceLimits.getPreferences().edit().putBoolean("personalDataOptInAds", false).apply();
    }

    public static void disableAnalyticsPersonalization() {
        FirebaseAnalytics.getInstance(AddTextApplication.getContext()).setUserProperty("allow_personalized_ads", "false");

        DeviceLimits.getPreferences().edit().putBoolean("personalDataOptInAnalytics", false).apply();
    }

    public static void enableCrashReporting() {
        ErrorLogger.enable();

        DeviceLimits.getPreferences().edit().putBoolean("personalDataOptInCrash", true).apply();
    }

    public static void setPersonalizedAds() {
        ConsentInformation.getInstance(AddTextApplication.getContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
        onPersonalizedAdsSet();

        DeviceLimits.getPreferences().edit().putBoolean("personalDataOptInAds", true).apply();
    }

    public static void enableAnalyticsPersonalization() {
        FirebaseAnalytics.getInstance(AddTextApplication.getContext()).setUserProperty("allow_personalized_ads", "true");

        DeviceLimits.getPreferences().edit().putBoolean("personalDataOptInAnalytics", true).apply();
    }

    public static List<AdProvider> getAdProviders() {
        return adProviders;
    }

    /**
     * True only for an explicit PERSONALIZED or NON_PERSONALIZED status; any other status, such as
     * UNKNOWN, gives false.
     */
    public static boolean hasConsentStatus() {
        ConsentStatus status = ConsentInformation.getInstance(AddTextApplication.getContext()).getConsentStatus();
        return status == ConsentStatus.PERSONALIZED || status == ConsentStatus.NON_PERSONALIZED;
    }

    public static boolean isNonPersonalized() {
        return ConsentStatus.NON_PERSONALIZED.equals(ConsentInformation.getInstance(AddTextApplication.getContext()).getConsentStatus());
    }

    public static boolean isPersonalized() {
        return ConsentStatus.PERSONALIZED.equals(ConsentInformation.getInstance(AddTextApplication.getContext()).getConsentStatus());
    }

    public static boolean isInEeaOrUnknown() {
        return ConsentInformation.getInstance(AddTextApplication.getContext()).isRequestLocationInEeaOrUnknown();
    }

    public static void onPersonalizedAdsSet() {
    }

    public static void onNonPersonalizedAdsSet() {
    }

    /**
     * Order is analytics, ads, crash, and each step writes its own flag, so after this or
     * disableAllPersonalization all three keys exist and hasStoredConsent is true.
     */
    public static void enableAllPersonalization() {
        enableAnalyticsPersonalization();
        setPersonalizedAds();
        enableCrashReporting();
    }

    public static void disableAllPersonalization() {
        disableAnalyticsPersonalization();
        setNonPersonalizedAds();
        disableCrashReporting();
    }

    /**
     * Replays only the analytics and crash flags, and a missing flag reads as false. Nothing
     * happens when no flag was ever written, so ErrorLogger keeps its default of enabled.
     */
    public static void restoreConsent() {
        if (!hasStoredConsent()) return;

        if (DeviceLimits.getPreferences().getBoolean("personalDataOptInAnalytics", false)) {
            enableAnalyticsPersonalization();
        } else {
            disableAnalyticsPersonalization();
        }
        if (DeviceLimits.getPreferences().getBoolean("personalDataOptInCrash", false)) {
            enableCrashReporting();
        } else {
            disableCrashReporting();
        }
    }

    /**
     * All four must hold: a network, ClipboardHelper.isAvailable, a request location in the EEA or
     * unknown, and no stored choice. Once any flag is written, the dialog is not offered again.
     */
    public static boolean canShowConsentDialog(Context context) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        return NetworkUtils.isNetworkAvailable(context) && ClipboardHelper.isAvailable(context) && consentInformation.isRequestLocationInEeaOrUnknown() && !hasStoredConsent();
    }

    /**
     * Logs the show event first; the dialog is made non-cancelable, so back presses and outside
     * taps do not dismiss it.
     */
    public static void showConsentDialog(AppCompatActivity activity) {
        AnalyticsEvents.logRawEvent("a_gdprConsentShow");

        final DataConsentDialog consentDialog = new DataConsentDialog();
        consentDialog.show(activity.getSupportFragmentManager(), "dataConsentDialog_fragTag");
        consentDialog.setCancelable(false);
    }

    public static void disableCrashReporting() {
        ErrorLogger.disable();

        DeviceLimits.getPreferences().edit().putBoolean("personalDataOptInCrash", false).apply();
    }

    /**
     * True if any one of the three flags exists, whatever its value, so a user who declined
     * everything still counts as having chosen.
     */
    public static boolean hasStoredConsent() {
        return DeviceLimits.getPreferences().contains("personalDataOptInAnalytics") || DeviceLimits.getPreferences().contains("personalDataOptInAds")
                || DeviceLimits.getPreferences().contains("personalDataOptInCrash");
    }

    /**
     * Joins items with ", " and puts the separator from resource gdpr_last_list_seperator before
     * the final item. With separator " and ", the options A, B, C give "A, B and C". One item
     * comes back unchanged, and an empty array gives "".
     */
    public static String joinWithSeparator(Context context, String[] options) {
        String last = context.getString(R.string.gdpr_last_list_seperator);
        String acc = "";
        int i = 0;
        for (String item : options) {
            if (i == 0) {
                acc = item;
            } else {
                acc += i == options.length - 1 ? last + item : ", " + item;
            }
            i++;
        }
        return acc;
    }
}
