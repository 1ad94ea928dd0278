/*
 * Receives the result of one rewarded-ad load for a RewardedAdHolder. Success and failure both
 * clear the holder's load-requested flag and log the touchpoint name from the holder's ad config.
 */
package unnamed;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Load result of a RewardedAdHolder's ad: the load request is over either way.
 */
public class RewardedAdLoadListener extends RewardedAdLoadCallback {
    public final RewardedAdHolder holder;

    public RewardedAdLoadListener(RewardedAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRewardedAdLoaded() {
        RewardedAdHolder.setLoadRequested(holder, false);
        Logger.debug(RewardedAdManager.TAG, "rewarded ad loaded: " + RewardedAdHolder.getAdConfig(holder).getName());
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        // Failure clears the flag exactly as success does. The error code is only logged, and
        // nothing retries here.
        RewardedAdHolder.setLoadRequested(holder, false);
        Logger.debug(RewardedAdManager.TAG, "rewarded ad failed: " + RewardedAdHolder.getAdConfig(holder).getName() + " code " + errorCode);
    }
}
