/*
 * The AtomicBoolean flags and the one-element listenerSlot are created by the caller and passed to
 * both this listener and its AdmobInterstitialAd. So a flag set here changes what the provider
 * reports, and a listener set on the provider reaches these callbacks. Each callback sets its flag
 * before logging, so the provider's state is already updated when the listener is told.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Receives the callbacks of one AdMob interstitial, updates the flags it shares with its
 * AdmobInterstitialAd, logs them and tells the provider's listener.
 */
public class AdmobAdListener extends AdListener {

    public final InterstitialAdManager manager;
    public final AdProviderConfig config;
    public final AtomicLong timeLoaded;
    /**
     * Request time. onAdLoaded subtracts it from the load time to log latency: requested at 1000
     * and loaded at 1750 gives 750 ms.
     */
    public final Long timeRequested;
    public final String branchName;
    public final AtomicBoolean adLoaded;
    public final AtomicBoolean adMobInterstitialValid;
    public final AtomicBoolean adRequestFailed;
    public final AtomicBoolean adShown;
    /**
     * Read again on every callback, so a listener set or cleared after construction is seen. A
     * null slot means nobody is told.
     */
    public final InterstitialAdProvider.InterstitialAdListener[] listenerSlot;
    public final AtomicBoolean adDeleted;
    public final AdmobInterstitialAd provider;

    public AdmobAdListener(InterstitialAdManager manager,
            AdProviderConfig config,
            AtomicLong timeLoaded,
            Long timeRequested,
            String branchName,
            AtomicBoolean adLoaded,
            AtomicBoolean adMobInterstitialValid,
            AtomicBoolean adRequestFailed,
            AtomicBoolean adShown,
            InterstitialAdProvider.InterstitialAdListener[] listenerSlot,
            AtomicBoolean adDeleted,
            AdmobInterstitialAd provider) {
        this.manager = manager;
        this.config = config;
        this.timeLoaded = timeLoaded;
        this.timeRequested = timeRequested;
        this.branchName = branchName;
        this.adLoaded = adLoaded;
        this.adMobInterstitialValid = adMobInterstitialValid;
        this.adRequestFailed = adRequestFailed;
        this.adShown = adShown;
        this.listenerSlot = listenerSlot;
        this.adDeleted = adDeleted;
        this.provider = provider;
    }

    @Override
    public void onAdLoaded() {
        timeLoaded.set(System.currentTimeMillis());
        adLoaded.set(true);
        AnalyticsEvents.logInterstitialAdSuccess(config.getNetwork(), branchName, timeLoaded.get() - timeRequested);
        if (listenerSlot[0] != null) {
            listenerSlot[0].onLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only the flag and the log change here, which makes the provider's isLoading false and
        // hasFailed true.
        adRequestFailed.set(true);
        AnalyticsEvents.logInterstitialAdFail(config.getNetwork(), branchName, errorCode);
    }

    @Override
    public void onAdOpened() {
        adShown.set(true);
        AnalyticsEvents.logInterstitialAdView(config.getNetwork(), branchName);
        if (listenerSlot[0] != null) {
            listenerSlot[0].onImpression();
        }
    }

    @Override
    public void onAdLeftApplication() {
        // adClicked is not passed to the constructor, so it is reached through the provider.
        provider.adClicked.set(true);
        AnalyticsEvents.logInterstitialAdClick(config.getNetwork(), branchName);
        if (listenerSlot[0] != null) {
            listenerSlot[0].onClicked();
        }
    }

    @Override
    public void onAdClosed() {
        // Clearing this flag makes the provider's isClosed true.
        adMobInterstitialValid.set(false);
        // Once the provider has been destroyed, the close notice to the manager is skipped.
        if (!adDeleted.get()) {
            InterstitialAdManager.notifyInterstitialClosed(manager, listenerSlot[0], branchName, true, config.getNetwork());
        }
    }
}
