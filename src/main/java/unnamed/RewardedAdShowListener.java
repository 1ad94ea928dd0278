/*
 * Forwards the show events of a RewardedAdHolder's ad to the user callback the holder has when
 * each event arrives. The holder is read again on every event, so a callback swapped in between
 * shows receives the later events, and a null callback turns each event into a no-op.
 */
package unnamed;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * Show events of a RewardedAdHolder's ad, handed on to the callback of the current show call.
 */
public class RewardedAdShowListener extends RewardedAdCallback {
    public final RewardedAdHolder holder;

    public RewardedAdShowListener(RewardedAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRewardedAdOpened() {
        if (RewardedAdHolder.getUserCallback(holder) != null) {
            RewardedAdHolder.getUserCallback(holder).onRewardedAdOpened();
        }
    }

    @Override
    public void onRewardedAdClosed() {
        if (RewardedAdHolder.getUserCallback(holder) != null) {
            RewardedAdHolder.getUserCallback(holder).onRewardedAdClosed();
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        // The reward is logged with the touchpoint name even when no callback is set, unlike the
        // other events.
        Logger.debug(RewardedAdManager.TAG, "reward earned: " + RewardedAdHolder.getAdConfig(holder).getName());
        if (RewardedAdHolder.getUserCallback(holder) != null) {
            RewardedAdHolder.getUserCallback(holder).onUserEarnedReward(reward);
        }
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        if (RewardedAdHolder.getUserCallback(holder) != null) {
            RewardedAdHolder.getUserCallback(holder).onRewardedAdFailedToShow(errorCode);
        }
    }
}
