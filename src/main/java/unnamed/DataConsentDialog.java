/*
 * Shows the consent question as an alert dialog with two answers. Each answer stores a choice
 * through ConsentManager, logs its own analytics event and then resumes the home screen's startup.
 * The message comes from consentMessage, which the settings dialog also uses.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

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
        String message = consentMessage(this);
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

    /** The question's text, naming the ad partners when there are any. */
    public static String consentMessage(Fragment fragment) {
        List<AdProvider> providers = ConsentManager.getAdProviders();
        // A null or empty provider list gives the message without partner names.
        if (providers != null && !providers.isEmpty()) {
            // Names are copied in list order, so three providers give a three-element array that
            // ConsentManager joins with its separator into the message placeholder.
            String[] names = new String[providers.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = providers.get(i).getName();
            }
            return fragment.getString(R.string.gdpr_message, ConsentManager.joinWithSeparator(fragment.requireContext(), names));
        }
        return fragment.getString(R.string.gdpr_message_no_partners);
    }

    public final void continueStartup() {
        // Startup resumes only under a HomeActivity that is not finishing. A detached dialog has a
        // null activity and fails the instanceof check, so the answer is still stored but nothing
        // else happens.
        if (getActivity() instanceof HomeActivity && !getActivity().isFinishing()) {
            ((HomeActivity) getActivity()).continueStartup();
        }
    }
}
