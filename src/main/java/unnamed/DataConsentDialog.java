package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.ads.consent.AdProvider;
import com.next.atextxt.R;
import com.next.atextxt.ui.home.HomeActivity;

import java.util.List;

/**
 * First-start GDPR question: personalised or non-personalised ads, analytics and crash reports.
 * The choice is stored through ConsentManager, then the home screen's startup goes on.
 */
public class DataConsentDialog extends DialogFragment {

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
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.gdpr_title)
                .setMessage(message)
                .setPositiveButton(R.string.gdpr_personalized, (dialog, which) -> {
                    ConsentManager.enableAllPersonalization();
                    AnalyticsEvents.logRawEvent("a_gdprConsentPersonalized");
                    continueStartup();
                })
                .setNegativeButton(R.string.gdpr_non_personalized, (dialog, which) -> {
                    ConsentManager.disableAllPersonalization();
                    AnalyticsEvents.logRawEvent("a_gdprConsentNonPersonalized");
                    continueStartup();
                })
                .create();
    }

    public final void continueStartup() {
        if (getActivity() instanceof HomeActivity && !getActivity().isFinishing()) {
            ((HomeActivity) getActivity()).continueStartup();
        }
    }
}
