/*
 * Manages interstitial ads for three fixed touchpoints through one shared instance created when
 * the class loads. The constructor runs init, which fills adConfigs with a network and unit id per
 * touchpoint. preload builds an AdLoader per touchpoint into loadedAds. show displays a loaded ad
 * only when no ad remover was purchased, the network is up and a minute has passed since the last
 * show. When shown, it saves the caller's listener, wraps the ad in an AdEventListener and records
 * the show time in shared preferences. Closing the ad dismisses through that saved listener, and
 * destroyAd drops finished ads so a later preload can build a fresh one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class InterstitialAdManager2
{
    public static final String TAG = "pda";
    /**
     * Holds the names of the three touchpoints that init configures.
     */
    public static List<String> TOUCHPOINTS;
    public static InterstitialAdManager2 INSTANCE;
    /**
     * Listener for the ad currently being shown; show sets it, resetListener swaps it for NONE,
     * and clearListener sets it to null.
     */
    public AdListener listener;
    public AtomicBoolean initialized;
    public Map<String, RewardedAd2> adConfigs;
    /**
     * Plain HashMap holding at most one provider per touchpoint; an entry stays until destroyAd
     * removes it.
     */
    public Map<String, InterstitialAdProvider> loadedAds;

    public InterstitialAdManager2() {
        this.initialized = new AtomicBoolean(false);
        this.adConfigs = new ConcurrentHashMap<String, RewardedAd2>();
        this.loadedAds = new HashMap<String, InterstitialAdProvider>();
        this.init();
    }

    public static AdListener getListener(final InterstitialAdManager2 manager) {
        return manager.listener;
    }

    public static InterstitialAdManager2 getInstance() {
        return InterstitialAdManager2.INSTANCE;
    }

    public final void init() {
        // getAndSet makes a repeat call return early, so the configs are written once per
        // instance.
        if (this.initialized.getAndSet(true)) {
            Logger.debug("pda", "already initialized");
            return;
        }
        Logger.debug("pda", "initializing interstitial ads");
        final RewardedAd2 rewardedAd2 = new RewardedAd2();
        rewardedAd2.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        rewardedAd2.setNetwork("admob");
        this.adConfigs.put("home_editor", rewardedAd2);
        final RewardedAd2 rewardedAd2Config = new RewardedAd2();
        rewardedAd2Config.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        rewardedAd2Config.setNetwork("admob");
        this.adConfigs.put("editor_preview", rewardedAd2Config);
        final RewardedAd2 rewardedAd2Config2 = new RewardedAd2();
        rewardedAd2Config2.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        rewardedAd2Config2.setNetwork("admob");
        this.adConfigs.put("preview_home", rewardedAd2Config2);
    }

    public final void recordShowTimestamp() {
        // apply() saves the value in the background; isShowIntervalElapsed reads it back to space
        // out later shows.
        DeviceLimits.getPreferences().edit().putLong("interstitialShowLastTimestamp", System.currentTimeMillis()).apply();
    }

    public boolean hasShowTimestamp() {
        return DeviceLimits.getPreferences().contains("interstitialShowLastTimestamp");
    }

    /**
     * Only a non-null listener becomes NONE, so a later close skips dismissal. The touchpoint
     * argument is ignored.
     */
    public void resetListener(final String s) {
        if (listener != null) {
            listener = AdListener.NONE;
        }
    }

    public void clearListener(final String s) {
        listener = null;
    }

    public void preload(final String s, final Context context) {
        Logger.debug("pda", "load " + s + " isLoading = " + this.isLoading(s) + ", isLoaded = " + this.isLoaded(s));
        // Skips loading during onboarding, after an ad-remover purchase, or while this
        // touchpoint's ad is already loading or loaded.
        if (OnboardingHelper.isOnboardingEnabled() || AdFlags.isAdRemoverPurchased() || this.isLoading(s) || this.isLoaded(s)) {
            Logger.debug("pda", s + " didn't load");
            return;
        }
        final InterstitialAdProvider interstitialAdProvider = this.loadedAds.get(s);
        // A new loader is built only when none exists or the old one failed. A shown, expired or
        // closed ad blocks reloading until destroyAd removes it.
        if (interstitialAdProvider == null || interstitialAdProvider.hasFailed()) {
            final RewardedAd2 byTouchpoint = this.adConfigs.get(s);
            if (byTouchpoint == null || !byTouchpoint.isEnabled()) {
                Logger.debug("pda", s + " no AdTouchPointConfig or disabled, config:" + byTouchpoint);
                return;
            }
            // Only the three configured touchpoints get a loader; any other name that has a config
            // is just logged.
            switch (s) {
                case "editor_preview":
                case "home_editor":
                case "preview_home": {
                    final InterstitialAdProvider interstitialAdProvider2 = new AdLoader(context, s, this.getTouchpointConfigs(s), byTouchpoint.getAdUnitId());
                    this.loadedAds.put(s, interstitialAdProvider2);
                    Logger.debug("pda", "preloaded interstitial ad for " + s);
                    break;
                }
                default: {
                    Logger.debug("pda", "unsupported touchpoint: " + s);
                    break;
                }
            }
        }
    }

    public final List<AdProviderConfig> getTouchpointConfigs(final String s) {
        final RewardedAd2 rewardedAd2 = this.adConfigs.get(s);
        if (rewardedAd2 != null) {
            return rewardedAd2.getProviderConfigs();
        }
        // A touchpoint with no config yields an empty, fresh list rather than null.
        return new ArrayList<AdProviderConfig>();
    }

    public final boolean isLoading(final String s) {
        final InterstitialAdProvider interstitialAdProvider = this.loadedAds.get(s);
        return interstitialAdProvider != null && interstitialAdProvider.isLoading();
    }

    public final boolean isLoaded(final String s) {
        final InterstitialAdProvider interstitialAdProvider = this.loadedAds.get(s);
        return interstitialAdProvider != null && interstitialAdProvider.isLoaded();
    }

    public void show(final String s, final Context context, final AdListener listener) {
        Logger.debug("pda", "show method called for " + s);
        if (AdFlags.isAdRemoverPurchased()) {
            // dismissIfAllowed calls onDismiss only when the listener's canDismiss returns true.
            listener.dismissIfAllowed();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger.debug("pda", "cant show ad, no internet connection");
            listener.dismissIfAllowed();
            return;
        }
        final InterstitialAdProvider interstitialAdProvider = this.loadedAds.get(s);
        if (interstitialAdProvider != null && interstitialAdProvider.isLoaded() && this.isShowIntervalElapsed()) {
            Logger.debug("pda", "about to show " + s);
            // An ad that was already shown is still shown again; the analytics event only records
            // that this happened.
            if (interstitialAdProvider.isShown()) {
                AnalyticsEvents.logInterstitialShownErrorOnShow();
            }
            // The listener is stored before show() so that onClose can find it and dismiss.
            this.listener = listener;
            interstitialAdProvider.setListener(new AdEventListener(interstitialAdProvider, s));
            interstitialAdProvider.show();
            this.recordShowTimestamp();
            return;
        }
        StringBuilder sb = new StringBuilder().append("didn't show, interstitialAd is ").append(interstitialAdProvider == null ? "null" : "not null").append((interstitialAdProvider != null ? " loaded=" + interstitialAdProvider.isLoaded() : "")).append(" ").append(s);
        Logger.debug("pda", sb.toString());
        // This path calls onDismiss directly, without checking canDismiss.
        listener.onDismiss();
    }

    public AdListener getListenerFor(final String s) {
        return this.listener;
    }

    // Allows at most one interstitial per minute.
    public final boolean isShowIntervalElapsed() {
        final SharedPreferences preferences = DeviceLimits.getPreferences();
        if (!preferences.contains("interstitialShowLastTimestamp")) {
            return true;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        final long interval = 60000L;
        // Example: last show at 1,000,000 ms and now 1,050,000 gives 50,000, which is not above
        // 60,000, so the result is false; at 1,060,001 it is true. Math.abs also lets a stored
        // time more than a minute in the future count as elapsed.
        final boolean enoughTimePassed = Math.abs(currentTimeMillis - preferences.getLong("interstitialShowLastTimestamp", currentTimeMillis + interval + 1L)) > interval;
        Logger.debug("pda", "enough time passed " + enoughTimePassed);
        return enoughTimePassed;
    }

    public void destroyAd(final String s) {
        final InterstitialAdProvider interstitialAdProvider = this.loadedAds.get(s);
        // Only an ad that is shown, failed, expired or closed is removed and destroyed; a loading
        // or ready ad is kept.
        if (interstitialAdProvider == null || (!interstitialAdProvider.isShown() && !interstitialAdProvider.hasFailed() && !interstitialAdProvider.isExpired() && !interstitialAdProvider.isClosed())) {
            return;
        }
        this.loadedAds.remove(s);
        interstitialAdProvider.destroy();
        Logger.debug("pda", "destroying new interstitial ad for " + s);
    }

    static {
        InterstitialAdManager2.TOUCHPOINTS = new ArrayList<String>();
        InterstitialAdManager2.TOUCHPOINTS.add("home_editor");
        InterstitialAdManager2.TOUCHPOINTS.add("editor_preview");
        InterstitialAdManager2.TOUCHPOINTS.add("preview_home");
        // INSTANCE is built after TOUCHPOINTS is filled, and its constructor runs init.
        InterstitialAdManager2.INSTANCE = new InterstitialAdManager2();
    }

    /**
     * Callback the caller passes to show; canDismiss decides whether the dismissing helpers call
     * onDismiss.
     */
    public abstract static class AdListener
    {
        public static final AdListener NONE;

        public abstract boolean canDismiss();

        public abstract void onDismiss();

        public abstract String getTouchpoint();

        public void dismissIfAllowed() {
            if (!this.canDismiss()) {
                return;
            }
            this.onDismiss();
        }

        /**
         * Clears the manager's stored listener before calling onDismiss, so the same close is not
         * dismissed twice through it.
         */
        public void clearAndDismiss() {
            if (!this.canDismiss()) {
                return;
            }
            getInstance().clearListener(this.getTouchpoint());
            this.onDismiss();
        }

        static {
            NONE = new NoOpAdListener();
        }
    }

    /**
     * Attached to each ad as it is shown; only onClose acts, and it dismisses through the
     * manager's current listener unless that listener is null or NONE.
     */
    private class AdEventListener implements InterstitialAdProvider.InterstitialAdListener
    {
        public final String touchpoint;
        public final InterstitialAdProvider ad;

        public AdEventListener(final InterstitialAdProvider ad, final String touchpoint) {
            this.ad = ad;
            this.touchpoint = touchpoint;
        }

        @Override
        public void onClose() {
            if (getListener(InterstitialAdManager2.this) != null && getListener(InterstitialAdManager2.this) != InterstitialAdManager2.AdListener.NONE) {
                getListener(InterstitialAdManager2.this).clearAndDismiss();
            }
        }

        @Override
        public void onLoaded() {
        }

        @Override
        public void onImpression() {
        }

        @Override
        public void onClicked() {
        }
    }
}
