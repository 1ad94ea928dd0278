/*
 * Keeps at most one native ad provider per touchpoint name, through a shared instance.
 * Construction fills configs for the "home" and "editor_toolbar" touchpoints. load builds a
 * DefaultNativeAd from a touchpoint's provider configs and stores it in ads, and show places a
 * loaded, unexpired ad into a layout. destroy drops a shown, failed or expired ad so a later load
 * can build a new one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeAdManager  {

    public static final String TAG = "rda";
    /**
     * Holds the same names that initialize uses as configs keys; the static block fills it once.
     */
    public static List<String> TOUCHPOINTS = new ArrayList<>();

    static {
        TOUCHPOINTS.add("home");
        TOUCHPOINTS.add("editor_toolbar");
    }

    /**
     * Created eagerly when the class loads, and its constructor runs initialize, so configs are
     * filled before getInstance returns.
     */
    public static NativeAdManager instance = new NativeAdManager();

    /**
     * getAndSet lets initialize run its body only once per instance, however often it is called.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public Map<String, RewardedAd2> configs;
    /**
     * Holds at most one provider per touchpoint; load replaces a failed entry and destroy removes
     * one.
     */
    public Map<String, BannerAdProvider> ads;

    public static NativeAdManager getInstance() {
        return instance;
    }

    public NativeAdManager() {
        configs = new ConcurrentHashMap<>();
        ads = new HashMap<>();

        initialize();
    }

    public final void initialize() {
        if (initialized.getAndSet(true)) {
            Logger.debug(TAG, "already initialized");
            return;
        }

        Logger.debug(TAG, "initializing native ads");
        RewardedAd2 configHome = new RewardedAd2();
        configHome.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        configHome.setNetwork("admob");
        configs.put("home", configHome);

        RewardedAd2 configToolbar = new RewardedAd2();
        configToolbar.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        configToolbar.setNetwork("admob");
        configs.put("editor_toolbar", configToolbar);
    }

    public boolean isLoaded(String touchPoint) {
        BannerAdProvider BannerAdProvider = ads.get(touchPoint);
        return BannerAdProvider != null && BannerAdProvider.isLoaded();
    }

    public final boolean isLoading(String touchPoint) {
        BannerAdProvider BannerAdProvider = ads.get(touchPoint);
        return BannerAdProvider != null && BannerAdProvider.isLoading();
    }

    public void load(String touchPoint, Context context) {
        load(touchPoint, context, null);
    }

    public void load(String touchPoint, Context context, BannerAdProvider.BannerAdListener listener) {
        Logger.debug(TAG, "load " + touchPoint);

        if (OnboardingHelper.isOnboardingEnabled() || AdFlags.isAdRemoverPurchased() || !NetworkUtils.isNetworkAvailable(context)) {
            Logger.debug(TAG, "native ads are disabled or no network connection");
            return;
        }

        // An ad that is already loading or loaded is kept, so repeated calls don't start a second
        // request for the same touchpoint.
        if (isLoading(touchPoint) || isLoaded(touchPoint)) {
            Logger.debug(TAG, touchPoint + " didn't load || isLoading = " + isLoading(touchPoint) + ", isLoaded = " + isLoaded(touchPoint));
            return;
        }

        BannerAdProvider BannerAdProvider = ads.get(touchPoint);
        // A provider is built only when none exists or the existing one has failed. An entry that
        // is neither loading, loaded nor failed stays in ads until destroy removes it.
        if (BannerAdProvider == null || BannerAdProvider.hasFailed()) {
            RewardedAd2 config = configs.get(touchPoint);
            if (config != null && config.isEnabled()) {
                // Only the two known touchpoints fall through to creation; any other name with an
                // enabled config logs and returns without creating an ad.
                switch (touchPoint) {
                    case "home": {
                        break;
                    }
                    case "editor_toolbar": {
                        break;
                    }
                    default: {
                        Logger.debug(TAG, "unsupported touchpoint: " + touchPoint);
                        return;
                    }
                }

                BannerAdProvider = new DefaultNativeAd(
                        context,
                        touchPoint,
                        getConfigItems(touchPoint)
                );

                ads.put(touchPoint, BannerAdProvider);

                // A listener passed while a provider already exists is ignored, because this
                // branch runs only for a newly created provider.
                if (listener != null) {
                    BannerAdProvider.setListener(listener);
                }

                Logger.debug(TAG, "preloaded native ad for " + touchPoint);
            } else {
                Logger.debug(TAG, touchPoint + " no AdTouchPointConfig or disabled, config:" + config);
            }
        }
    }

    public final List<AdProviderConfig> getConfigItems(String touchPoint) {
        RewardedAd2 config = configs.get(touchPoint);
        if (config != null) {
            return config.getProviderConfigs();
        }

        return new ArrayList<>();
    }

    public void show(String touchPoint, Context context, final ViewGroup adNativeLayout) {
        Logger.debug(TAG, "show method called for " + touchPoint);
        // Hiding the layout first means every early return leaves it hidden; it becomes visible
        // only right before showIn.
        adNativeLayout.setVisibility(View.GONE);

        if (AdFlags.isAdRemoverPurchased()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger.debug(TAG, "cant show ad, no internet connection");
            return;
        }

        BannerAdProvider BannerAdProvider = ads.get(touchPoint);
        // An expired ad is not shown, but it stays in ads until destroy removes it.
        if (BannerAdProvider == null || !BannerAdProvider.isLoaded() || BannerAdProvider.isExpired()) {
            Logger.debug(TAG, "didn't show, nativeAd is " + (BannerAdProvider == null ? "null" : "not null") +
                            (BannerAdProvider == null ? "" : " loaded=" + BannerAdProvider.isLoaded()) + " " + touchPoint);
            return;
        }
        Logger.debug(TAG, "about to show " + touchPoint);

        // Showing an ad that was already shown is still allowed; it only logs an analytics event
        // first.
        if (BannerAdProvider.isShown()) {
            AnalyticsEvents.logRawEvent("a_nAd_err_native_shown_when_show_called");
        }

        adNativeLayout.setVisibility(View.VISIBLE);
        BannerAdProvider.showIn(adNativeLayout);
    }

    /**
     * Entries that are still loading, or loaded but not yet shown, are kept; only shown, failed or
     * expired ones are removed and destroyed.
     */
    public void destroy(String touchPoint) {
        BannerAdProvider BannerAdProvider = ads.get(touchPoint);
        if (BannerAdProvider != null) {
            if (BannerAdProvider.isShown() || BannerAdProvider.hasFailed() || BannerAdProvider.isExpired()) {
                ads.remove(touchPoint);
                BannerAdProvider.destroy();
                Logger.debug(TAG, "destroying new native ad for " + touchPoint);
            }
        }
    }

}
