package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.next.atextxt.R;

/**
 * Settings "personal data": the GDPR question again for a user who already answered it. The new
 * choice replaces the stored one; cancel keeps it.
 */
public class DataConsentSettingsDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = DataConsentDialog.consentMessage(this);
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
