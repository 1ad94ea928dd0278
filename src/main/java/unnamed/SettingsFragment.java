/*
 * Preferences screen loaded from R.xml.prefs that sets the visibility and click handlers of its
 * entries from purchase and consent state. The purchase entries are hidden once both the ad
 * remover and premium shapes are bought. Otherwise an AdFlags purchase manager is created, and
 * each unbought item launches its own purchase on click. The privacy entry opens the policy, and
 * the version entry shows the package's versionName.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.next.atextxt.R;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Null until initPurchaseManager runs, which happens only when at least one item is unbought.
     * The purchase click listeners that read it are set up only in that same case.
     */
    public AdFlags purchaseManager;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefs, rootKey);

        // Each of these keys must exist in R.xml.prefs, since the returned preferences are used
        // without null checks.
        Preference iapPref = findPreference("inapp_purchases");
        Preference adRemoverPref = findPreference("ad_remover");
        Preference stylesPref = findPreference("premium_shapes");

        if (AdFlags.isAdRemoverPurchased() == true &&
                AdFlags.isPremiumShapesPurchased() == true) {
            iapPref.setVisible(false);
            adRemoverPref.setVisible(false);
            stylesPref.setVisible(false);
        } else {
            iapPref.setVisible(true);
            initPurchaseManager(getActivity());
            if (AdFlags.isAdRemoverPurchased()) {
                adRemoverPref.setVisible(false);
            } else {
                adRemoverPref.setVisible(true);
                adRemoverPref.setOnPreferenceClickListener(preference -> {
                    AnalyticsEvents.logRemoveAdsTap("Settings");
                    purchaseManager.launchPurchase(getActivity(), "ad_remover");
                    return true;
                });
            }
            if (AdFlags.isPremiumShapesPurchased()) {
                stylesPref.setVisible(false);
            } else {
                stylesPref.setVisible(true);
                stylesPref.setOnPreferenceClickListener(preference -> {
                    AnalyticsEvents.logPremiumShapeInAppTap("Settings");
                    purchaseManager.launchPurchase(getActivity(), "premium_shapes");
                    return true;
                });
            }
        }

        Preference privacyPolicyifc = findPreference("privacy_policy");
        privacyPolicyifc.setOnPreferenceClickListener(preference -> {
            AnalyticsEvents.logRawEvent("a_menu_privacy_policy");
            PrivacyPolicyOpener.openPolicy(this);
            return true;
        } );

        Preference consentDialogPref = findPreference("personal_data_opt_inout");
        // The consent entry is shown only when both checks pass, that is, for users in the EEA or
        // of unknown location who already have a consent status.
        if (ConsentManager.isInEeaOrUnknown() && ConsentManager.hasConsentStatus()) {
            consentDialogPref.setVisible(true);
            consentDialogPref.setOnPreferenceClickListener(preference -> {
                DataConsentSettingsDialog dataConsentDialog =
                        new DataConsentSettingsDialog();
                dataConsentDialog.show(getActivity().getSupportFragmentManager(),
                        "dataConsentSettingsDialog_fragTag");
                return true;
            });
        } else {
            consentDialogPref.setVisible(false);
        }

        Preference versionPref = findPreference("version");
        // pInfo stays null when the lookup throws, which selects the fixed "6.x" summary below.
        PackageInfo pInfo = null;
        try {
            pInfo =
                    getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logError("app version", e);
        }
        if (pInfo != null) {
            // String.valueOf turns a null versionName into the text "null" rather than throwing.
            versionPref.setSummary(String.valueOf(pInfo.versionName));
        } else {
            versionPref.setSummary("6.x");
        }
    }

    public final void initPurchaseManager(Activity activity) {
        purchaseManager = new AdFlags(activity, new SettingsBillingListener(this));
    }
}
