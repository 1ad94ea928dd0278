/*
 * Logs the tap and starts the purchase through the fragment's billing helper.
 */
package unnamed;

import android.view.View;

/**
 * The preview's "remove ads" button starts the "ad_remover" purchase.
 */
public class AdRemoverClickListener implements View.OnClickListener {
    public final SaveSharePreviewFragment fragment;

    public AdRemoverClickListener(SaveSharePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.logRemoveAdsTap("Preview");
        AdFlags billing = SaveSharePreviewFragment.getPreviewLoader(fragment);
        // The purchase is skipped when the helper is missing or the fragment has no activity.
        if (billing != null && fragment.getActivity() != null) {
            billing.launchPurchase(fragment.getActivity(), "ad_remover");
        }
    }
}
