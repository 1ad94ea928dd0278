package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.ads.consent.AdProvider;
import com.next.atextxt.R;

import java.util.List;

/**
 * Settings "personal data": the GDPR question again for a user who already answered it. The new
 * choice replaces the stored one; cancel keeps it.
 */
public class DataConsentSettingsDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<AdProvider> providers = ConsentManager.getAdProviders();
        String message;
        if (providers != null && !providers.isEmpty()) {
            String[] names = new String[providers.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = providers.get(i).getName();
            }
            message = getString(R.string.gdpr_message, ConsentManager.joinWithSeparator(requireContext(), names));
        } else {
            message = getString(R.string.gdpr_message_no_partners);
        }
        return new ConfirmDialogBuilder(requireContext())
                .setTitle(R.string.gdpr_title)
                .setMessage(message)
                .setPositiveButton(R.string.gdpr_personalized, (dialog, which) -> {
                    ConsentManager.enableAllPersonalization();
                    AnalyticsEvents.logRawEvent("a_gdprSettingsPersonalized");
                })
                .setNegativeButton(R.string.gdpr_non_personalized, (dialog, which) -> {
                    ConsentManager.disableAllPersonalization();
                    AnalyticsEvents.logRawEvent("a_gdprSettingsNonPersonalized");
                })
                .setNeutralButton(R.string.gen_cancel, null)
                .create();
    }
}
