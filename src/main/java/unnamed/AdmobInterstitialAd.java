/*
 * Reports its state from flags it shares with the AdmobAdListener built alongside it, and drives
 * showing of the wrapped SDK interstitial. adDeleted is set only by destroy. Once set, isLoaded
 * and isLoading turn false, isExpired turns true, and the listener's close callback skips the
 * manager notice.
 */
package unnamed;

import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An AdMob interstitial made by InterstitialAdManager.createAdmobInterstitial. Its state flags are
 * shared with the AdmobAdListener that receives the ad's callbacks.
 */
public class AdmobInterstitialAd implements InterstitialAdProvider {

    public final InterstitialAdManager manager;
    public final AtomicBoolean adLoaded;
    /**
     * Cleared when the ad was closed; a closed interstitial cannot be shown again.
     */
    public final AtomicBoolean adMobInterstitialValid;
    public final AtomicBoolean adRequestFailed;
    public final AtomicBoolean adShown;
    public final AtomicBoolean adClicked;
    public final InterstitialAd interstitialAd;
    /**
     * One-element array shared with AdmobAdListener; writing slot 0 changes which listener its
     * callbacks notify.
     */
    public final InterstitialAdListener[] listenerSlot;
    public final String branchName;
    public final AtomicBoolean adDeleted;
    public final AdProviderConfig config;
    public final String requestId;

    public AdmobInterstitialAd(InterstitialAdManager manager,
            AtomicBoolean adLoaded,
            AtomicBoolean adMobInterstitialValid,
            AtomicBoolean adRequestFailed,
            AtomicBoolean adShown,
            AtomicBoolean adClicked,
            InterstitialAd interstitialAd,
            InterstitialAdListener[] listenerSlot,
            String branchName,
            AtomicBoolean adDeleted,
            AdProviderConfig config,
            String requestId) {
        this.manager = manager;
        this.adLoaded = adLoaded;
        this.adMobInterstitialValid = adMobInterstitialValid;
        this.adRequestFailed = adRequestFailed;
        this.adShown = adShown;
        this.adClicked = adClicked;
        this.interstitialAd = interstitialAd;
        this.listenerSlot = listenerSlot;
        this.branchName = branchName;
        this.adDeleted = adDeleted;
        this.config = config;
        this.requestId = requestId;
    }

    @Override
    public boolean isLoaded() {
        // Both the callback flag and the SDK's own check must agree.
        return adLoaded.get() && !adDeleted.get() && interstitialAd.isLoaded();
    }

    @Override
    public boolean isLoading() {
        // Loading means none of loaded, failed or deleted has happened yet.
        return !adLoaded.get() && !adRequestFailed.get() && !adDeleted.get();
    }

    @Override
    public boolean hasFailed() {
        return adRequestFailed.get();
    }

    @Override
    public boolean isShown() {
        return adShown.get();
    }

    /**
     * A destroyed ad can no longer be used.
     */
    @Override
    public boolean isExpired() {
        return adDeleted.get();
    }

    @Override
    public boolean isClosed() {
        return !adMobInterstitialValid.get();
    }

    @Override
    public void setListener(InterstitialAdListener listener) {
        listenerSlot[0] = listener;
    }

    @Override
    public void show() {
        Logger.debug("ads", "show interstitial " + branchName + " request:" + requestId);
        // When the ad is not loaded, the call only logs. adShown is set before the SDK call, and
        // onAdOpened sets it again.
        if (isLoaded()) {
            adShown.set(true);
            interstitialAd.show();
        }
    }

    @Override
    public void destroy() {
        // The ad is marked deleted rather than released, and the slot is emptied so later
        // callbacks reach no listener.
        adDeleted.set(true);
        listenerSlot[0] = null;
    }
}
