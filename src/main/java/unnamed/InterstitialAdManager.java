/*
 * Creates ad providers from an AdProviderConfig. Only the network name admob, in any letter case,
 * gets real AdMob interstitial or banner objects; any other network gets one of two shared static
 * providers. For an interstitial, one set of atomic flags and a one-slot listener array are shared
 * by the returned AdmobInterstitialAd and the AdmobAdListener attached to the ad, and loading
 * starts at once. Closing goes through onInterstitialClosed, which logs, notifies the listener,
 * then asks InterstitialAdManager2 to destroy the ad for that source.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class InterstitialAdManager {

    public static final InterstitialAdProvider noopInterstitialProvider = InterstitialProviderFactory.create();

    public static final BannerAdProvider noopBannerProvider = BannerProviderFactory.create();

    /**
     * Public and not final, so code can replace the instance that getInstance returns.
     */
    public static InterstitialAdManager instance = new InterstitialAdManager();

    public static void notifyInterstitialClosed(InterstitialAdManager manager,
            InterstitialAdProvider.InterstitialAdListener listener,
            String source,
            boolean trackAnalytics,
            String placement) {
        manager.onInterstitialClosed(listener, source, trackAnalytics, placement);
    }

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public final InterstitialAdProvider createAdmobInterstitial(
            Context context,
            AdProviderConfig config,
            final String screen,
            final String branchName) {

        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(config.getUnitId());

        // A fresh random id for each created interstitial; only the provider receives it.
        final String requestId = UUID.randomUUID().toString();
        final AtomicBoolean adLoaded = new AtomicBoolean(false);
        // Starts true while the other flags start false; the provider and the listener receive
        // these same objects.
        final AtomicBoolean adMobInterstitialValid = new AtomicBoolean(true);
        final AtomicBoolean adRequestFailed = new AtomicBoolean(false);
        final AtomicBoolean adShown = new AtomicBoolean(false);
        final AtomicBoolean adDeleted = new AtomicBoolean(false);
        final AtomicBoolean adClicked = new AtomicBoolean(false);
        final AtomicLong timeLoaded = new AtomicLong();
        // Taken before loadAd runs, so it comes before any load callback.
        final Long timeRequested = System.currentTimeMillis();

        // A one-element array gives the provider and the listener one shared slot, which either of
        // them can fill after construction.
        final InterstitialAdProvider.InterstitialAdListener[] adMobInternalListener = new InterstitialAdProvider.InterstitialAdListener[1];

        final AdmobInterstitialAd provider = new AdmobInterstitialAd(this,
                adLoaded,
                adMobInterstitialValid,
                adRequestFailed,
                adShown,
                adClicked,
                interstitialAd,
                adMobInternalListener,
                branchName,
                adDeleted,
                config,
                requestId);

        interstitialAd.setAdListener(new AdmobAdListener(this,
                config,
                timeLoaded,
                timeRequested,
                branchName,
                adLoaded,
                adMobInterstitialValid,
                adRequestFailed,
                adShown,
                adMobInternalListener,
                adDeleted,
                provider));

        // Loading starts before the caller receives the provider, and the analytics event records
        // the request, not its result.
        AdRequest request = buildAdRequest().build();
        interstitialAd.loadAd(request);
        AnalyticsEvents.logInterstitialAdRequest(config.getNetwork(), branchName);
        return provider;

    }

    public InterstitialAdProvider createInterstitialAd(Context context,
            final AdProviderConfig config,
            final String placement,
            final String source) {
        // Looper.prepare throws if the thread already has a looper, so it runs only on threads
        // without one; this lets a worker thread call the method.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Logger.debug("ads", "AdCreator.createInterstitialAd() - provider:" + config + " unitId:" + config.getUnitId());

        String activeNetwork = config.getNetwork().toLowerCase();
        // The check needs the exact string admob after lowercasing: "AdMob" passes, while "admob2"
        // returns the shared provider.
        if (activeNetwork.hashCode() != 92668925 || !activeNetwork.equals("admob")) {
            return noopInterstitialProvider;
        }
        // Passing placement and source in this order maps them to the screen and branchName
        // parameters.
        return createAdmobInterstitial(context, config, placement, source);
    }

    public BannerAdProvider createBannerAd(Context context,
            final AdProviderConfig config,
            final String placement,
            final String source,
            final BannerAdProvider.BannerAdListener adListener) {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        String activeNetwork = config.getNetwork().toLowerCase();
        if (activeNetwork.hashCode() != 92668925 || !activeNetwork.equals("admob")) {
            return noopBannerProvider;
        }
        // The banner gets the application context, not the context that was passed in.
        return new AdmobBannerAd(config, placement, context.getApplicationContext(), source, adListener);
    }

    public static AdRequest.Builder buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // For non-personalized consent, the "npa" extra set to "1" asks AdMob for non-personalized
        // ads; otherwise a plain request is built.
        if (ConsentManager.isNonPersonalized()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder;
    }

    public final void onInterstitialClosed(InterstitialAdProvider.InterstitialAdListener listener,
            String source,
            boolean trackAnalytics,
            String placement) {
        Logger.info(placement + " Interstitial", placement + " Interstitial Dismissed");
        if (trackAnalytics) {
            AnalyticsEvents.logInterstitialAdClose(placement, source);
        }
        if (listener != null) {
            listener.onClose();
        }
        // Runs even when trackAnalytics is false or listener is null, and always after onClose.
        InterstitialAdManager2.getInstance().destroyAd(source);
    }
}
