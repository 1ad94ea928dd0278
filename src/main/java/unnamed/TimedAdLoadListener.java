/*
 * Handles a successful native ad load. It records the load time and logs the elapsed time for the
 * ad network, then stores the ad in the loader. It clears the loader's loading flag and, if one is
 * set, tells the loader's listener that the ad is ready.
 */
package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.concurrent.atomic.AtomicLong;

public class TimedAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final AdmobBannerAd loader;

    public final AtomicLong startTime;

    public final Long startMillis;

    public final AdProviderConfig tracker;

    public final String eventName;

    public TimedAdLoadListener(AdmobBannerAd loader, AtomicLong atomicLong, Long startMillis, AdProviderConfig AdProviderConfig, String eventName) {
        this.loader = loader;
        this.startTime = atomicLong;
        this.startMillis = startMillis;
        this.tracker = AdProviderConfig;
        this.eventName = eventName;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd uifiedNativeAd) {
        // The shared timestamp is set first, and the logged duration is this time minus the start
        // time given at construction.
        this.startTime.set(System.currentTimeMillis());
        AnalyticsEvents.logNativeAdSuccess(this.tracker.getNetwork(), this.eventName, this.startTime.get() - this.startMillis.longValue());
        AdmobBannerAd.setNativeAd(this.loader, uifiedNativeAd);
        // The flag is cleared before the listener runs, so code called from onAdLoaded sees the
        // load as finished.
        AdmobBannerAd.loadingFlag(this.loader).set(false);
        // The listener is optional, so it is only notified when one is set.
        if (AdmobBannerAd.getListener(this.loader) != null) {
            AdmobBannerAd.getListener(this.loader).onAdLoaded();
        }
    }
}
