/*
 * Wraps one Google Mobile Ads InterstitialAd for a touchpoint and the network and unit id from
 * AdProviderConfig. load stamps timeRequested and sends a request built by InterstitialAdManager.
 * The SDK listener set in the constructor logs each ad event to AnalyticsEvents and forwards load,
 * failure and leaving the app to the callback. A close is first reported to InterstitialAdManager
 * along with a CloseForwarder, which hands onClose to the callback.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One AdMob interstitial request for a touchpoint. Reports load, failure, click and close to its
 * callback and logs them; closing also goes through InterstitialAdManager.onInterstitialClosed,
 * which drops the used ad of the touchpoint.
 */
public class InterstitialAd2 {

    /**
     * Receives the ad's outcomes; onClicked is raised when the user leaves the app through the ad.
     */
    public interface InterstitialAdCallback {
        void onLoaded();

        void onFailed();

        void onClicked();

        void onClose();
    }

    public final InterstitialAd interstitialAd;
    public final AdProviderConfig config;
    public final String touchpoint;
    /**
     * Not final because destroy clears it; every forwarding path checks it for null.
     */
    public InterstitialAdCallback callback;
    /**
     * Wall-clock millis of the last load call; onAdLoaded logs the time since then as load
     * latency.
     */
    public long timeRequested;

    public InterstitialAd2(Context context, AdProviderConfig config, String touchpoint, InterstitialAdCallback callback) {
        this.config = config;
        this.touchpoint = touchpoint;
        this.callback = callback;
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(config.getUnitId());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Example: load at 1000 ms and loaded at 3500 ms logs 2500 ms.
                AnalyticsEvents.logInterstitialAdSuccess(InterstitialAd2.this.config.getNetwork(), InterstitialAd2.this.touchpoint,
                        System.currentTimeMillis() - timeRequested);
                if (InterstitialAd2.this.callback != null) {
                    InterstitialAd2.this.callback.onLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AnalyticsEvents.logInterstitialAdFail(InterstitialAd2.this.config.getNetwork(), InterstitialAd2.this.touchpoint, errorCode);
                if (InterstitialAd2.this.callback != null) {
                    InterstitialAd2.this.callback.onFailed();
                }
            }

            @Override
            public void onAdOpened() {
                // Opening is only logged; the callback has no matching method.
                AnalyticsEvents.logInterstitialAdView(InterstitialAd2.this.config.getNetwork(), InterstitialAd2.this.touchpoint);
            }

            @Override
            public void onAdLeftApplication() {
                AnalyticsEvents.logInterstitialAdClick(InterstitialAd2.this.config.getNetwork(), InterstitialAd2.this.touchpoint);
                if (InterstitialAd2.this.callback != null) {
                    InterstitialAd2.this.callback.onClicked();
                }
            }

            @Override
            public void onAdClosed() {
                // The callback is not called here: the manager is told about the close with the
                // touchpoint, the true flag and the network, and reaches the callback through the
                // CloseForwarder.
                InterstitialAdManager.notifyInterstitialClosed(InterstitialAdManager.getInstance(), new CloseForwarder(),
                        InterstitialAd2.this.touchpoint, true, InterstitialAd2.this.config.getNetwork());
            }
        });
    }

    /**
     * Each call restarts the latency timer before the request goes out.
     */
    public void load() {
        timeRequested = System.currentTimeMillis();
        interstitialAd.loadAd(InterstitialAdManager.buildAdRequest().build());
        AnalyticsEvents.logInterstitialAdRequest(config.getNetwork(), touchpoint);
    }

    public boolean isLoaded() {
        return interstitialAd.isLoaded();
    }

    public void show() {
        interstitialAd.show();
    }

    /**
     * The callback hears nothing more afterwards.
     */
    public void destroy() {
        // The SDK ad and its listener stay set, so later events are still logged and still
        // reported to the manager; only the callback is silenced.
        callback = null;
    }

    /**
     * Hands the close on to the callback when InterstitialAdManager reports it.
     */
    private class CloseForwarder implements InterstitialAdProvider.InterstitialAdListener {
        @Override
        public void onClose() {
            if (callback != null) {
                callback.onClose();
            }
        }

        /**
         * The other three events do nothing here; load and click reach the callback directly from
         * the SDK listener.
         */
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
