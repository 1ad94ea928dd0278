package unnamed;

import com.next.atextxt.ui.home.HomeActivity;

/**
 * Home's billing listener: the ad controls follow the "ad_remover" state.
 */
public class BillingCallback implements AdFlags.BillingListener {

    public final HomeActivity activity;

    public BillingCallback(HomeActivity activity) {
        this.activity = activity;
    }

    /** Purchases were queried and ads are to be shown: refresh only if Home thought otherwise. */
    @Override
    public void onRefresh() {
        if (!activity.isFinishing() && activity.adFree) {
            activity.updateAdVisibility();
        }
    }

    @Override
    public void onClose() {
    }

    /** "ad_remover" is owned now: the ads and the remove-ads button go away. */
    @Override
    public void onPreview() {
        if (!activity.isFinishing()) {
            activity.updateAdVisibility();
        }
    }
}
