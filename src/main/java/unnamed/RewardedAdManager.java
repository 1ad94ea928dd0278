/*
 * Singleton that manages rewarded ads for two reward types, extra fonts and premium shapes.
 * Construction registers one RewardedAd2 per type in ads. loadAd applies unlock checks, a
 * once-per-day limit for premium shapes and a network check, then creates at most one
 * RewardedAdHolder per type in loadedAds and starts its load. showAd shows a loaded holder and
 * removes it, so the next loadAd creates a new one, while destroyAd removes a holder without
 * showing it. saveShowTimestamp writes a stored timestamp that isTimeToShow reads.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.next.atextxt.AddTextApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardedAdManager {

    public static final String TAG = "tda";

    public static List<String> REWARD_TYPES = new ArrayList<String>();
    public static RewardedAdManager INSTANCE;

    static {
        REWARD_TYPES.add("extra_fonts");
        REWARD_TYPES.add("premium_shapes");
        INSTANCE = new RewardedAdManager();
    }

    /**
     * Guards initialize so the ad definitions are registered only once, however often it is
     * called.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * ads holds the per-type definitions set by initialize. loadedAds holds at most one holder per
     * type, created by loadAd and removed by showAd or destroyAd.
     */
    public Map<String, RewardedAd2> ads = new ConcurrentHashMap<String, RewardedAd2>();
    public Map<String, RewardedAdHolder> loadedAds = new HashMap<String, RewardedAdHolder>();

    public RewardedAdManager() {
        initialize();
    }

    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(String rewardedAdType, Activity activity, RewardedVideoAdListener listener) {
        Logger.debug(TAG, "load " + rewardedAdType);
        // Extra fonts are skipped once unlocked or once their reward was shown; premium shapes are
        // skipped once purchased or while the daily limit holds.
        if ("extra_fonts".equals(rewardedAdType) && (AdFlags.isExtraFontsUnlocked() || FontManager.hasShownExtraFontReward())) {
            return;
        }
        if ("premium_shapes".equals(rewardedAdType) && AdFlags.isPremiumShapesPurchased()) {
            return;
        }
        if ("premium_shapes".equals(rewardedAdType) && !isTimeToShow()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(AddTextApplication.getContext())) {
            Logger.debug(TAG, "rewarded ads are disabled or no network connection");
            return;
        }

        // A holder that is loading or loaded blocks a second request, so each type has at most one
        // request in flight.
        if (isLoading(rewardedAdType) || isLoaded(rewardedAdType)) {
            Logger.debug(TAG, rewardedAdType + " didn't load || isLoading = " + isLoading(rewardedAdType) + ", isLoaded = " + isLoaded(rewardedAdType) );
            return;
        }

        RewardedAdHolder holder = loadedAds.get(rewardedAdType);
        // A holder that exists but is neither loading nor loaded is left as it is, so no new load
        // starts for that type until showAd or destroyAd removes it.
        if (holder == null) {
            holder = new RewardedAdHolder(activity, ads.get(rewardedAdType));
            holder.loadAd(InterstitialAdManager.buildAdRequest().build());
            loadedAds.put(rewardedAdType, holder);
        }
    }

    public final void initialize() {
        // getAndSet flips the flag atomically, so only the first caller registers the ads.
        if (initialized.getAndSet(true)) {
            Logger.debug(TAG, "rewarded already initialized");
            return;
        }
        Logger.debug(TAG, "initializing rewarded ads");
        RewardedAd2 ad = new RewardedAd2("extra_fonts");
        ad.setAdUnitId("YOUR_REWARDED_AD_UNIT_ID");
        ad.setNetwork("admob");
        ads.put("extra_fonts", ad);

        ad = new RewardedAd2("premium_shapes");
        ad.setAdUnitId("YOUR_REWARDED_AD_UNIT_ID");
        ad.setNetwork("admob");
        ads.put("premium_shapes", ad);
    }

    public boolean hasAd(String rewardedAdType) {
        // True as soon as loadAd has created a holder, whether or not it has finished loading.
        return loadedAds.get(rewardedAdType) != null;
    }

    public boolean isLoading(String rewardedAdType) {
        RewardedAdHolder holder = loadedAds.get(rewardedAdType);
        return holder != null && holder.isLoadRequested();
    }

    public void saveShowTimestamp() {
        SharedPreferences preferences = DeviceLimits.getPreferences();
        // apply writes asynchronously; isTimeToShow reads this same key.
        preferences.edit().putLong("rewardedVideoShowLastTimestamp", System.currentTimeMillis()).apply();
    }

    public void destroyAd(String rewardedAdType) {
        RewardedAdHolder holder = loadedAds.get(rewardedAdType);
        if (holder != null) {
            // Only the map entry is dropped; the holder itself receives no call.
            loadedAds.remove(rewardedAdType);
            Logger.debug(TAG, "destroying rewardedVideoAd ad for " + rewardedAdType);
        }
    }

    public void showAd(String rewardedAdType, Activity activity, RewardedAdCallback listener) {
        Logger.debug(TAG, "show method called for " + rewardedAdType);
        // The network is checked before the holder, so with no connection a loaded ad stays in
        // loadedAds for a later call.
        if (!NetworkUtils.isNetworkAvailable(AddTextApplication.getContext())) {
            Logger.debug(TAG, "cant show ad, no internet connection");
            return;
        }
        RewardedAdHolder holder = loadedAds.get(rewardedAdType);
        if (holder != null && holder.isLoaded()) {
            Logger.debug(TAG, "about to show " + rewardedAdType);
            holder.show(activity, listener);
            // Removed right after show, so each loaded ad is shown once and isLoaded turns false
            // for that type.
            loadedAds.remove(rewardedAdType);
        } else {
            Logger.debug(TAG, "didn't show, rewardedVideoAd is " +
                    (holder == null ? "null" : "not null")
                    + (holder != null ? " loaded=" + holder.isLoaded() : "") + " " + rewardedAdType
            );
        }
    }

    public boolean isLoaded(String rewardedAdType) {
        RewardedAdHolder holder = loadedAds.get(rewardedAdType);
        return holder != null && holder.isLoaded();
    }

    public boolean isTimeToShow() {
        SharedPreferences preferences = DeviceLimits.getPreferences();
        // With no stored timestamp, showing is allowed.
        if (!preferences.contains("rewardedVideoShowLastTimestamp")) {
            return true;
        }
        // Example: a show 25 hours ago gives 90,000,000 ms, which is more than 86,400,000, so the
        // result is true; 23 hours gives false. Math.abs also treats a stored time more than a day
        // in the future as enough.
        long currentTimestamp = System.currentTimeMillis();
        // more than one day since the last rewarded video was shown
        boolean enough = Math.abs(
                currentTimestamp - preferences.getLong("rewardedVideoShowLastTimestamp", (currentTimestamp + 86400000L + 1L))
        ) > 86400000L;
        Logger.debug(TAG, "enough time passed " + enough);
        return enough;
    }
}
