/*
 * Keeps the load state of one touchpoint's interstitial and requests its unit ids by index. load
 * asks for the id at attempt, and once that index reaches the end of unitIds it records failure
 * instead. The static getters and setters let a callback that holds the loader, such as the
 * InterstitialListener built in load, read and change its fields. isLoaded, isClosed and isExpired
 * are computed from the flags loaded, ready and shown and from loadedTime.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial of one touchpoint as InterstitialAdManager2 keeps it. Starts loading when
 * created and tries the configured unit ids in turn until one loads (see InterstitialListener).
 */
public class AdLoader implements InterstitialAdProvider {

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour counted from the last setLoaded(true).
     */
    public static final long EXPIRY_MS = 60 * 60 * 1000L;

    public final Context context;
    public final String touchpoint;
    public final List<AdProviderConfig> unitIds;
    /**
     * Replaced on each load call, so it always refers to the request for the current attempt.
     */
    public InterstitialAd2 interstitial;
    public InterstitialAdListener listener;
    /**
     * Index into unitIds of the id being requested; load treats any value at or past the list size
     * as all ids tried.
     */
    public int attempt;
    public boolean loaded;
    public boolean loading;
    public boolean ready;
    public boolean failed;
    public boolean shown;
    public long loadedTime;

    public AdLoader(Context context, String touchpoint, List<AdProviderConfig> configs, String adUnitId) {
        this.context = context;
        this.touchpoint = touchpoint;
        // Copied so that adding the fallback below leaves the caller's list unchanged.
        this.unitIds = new ArrayList<>(configs);
        // With no configs, the single adUnitId becomes an admob source. If it is null too, the
        // list stays empty and the first load fails at once, since attempt 0 >= size 0.
        if (unitIds.isEmpty() && adUnitId != null) {
            unitIds.add(new AdProviderConfig("admob", adUnitId));
        }
        // The request starts during construction with attempt 0.
        load(context, touchpoint);
    }

    public static String getTag() {
        return InterstitialAdManager2.TAG;
    }

    public static Context getActivity(AdLoader loader) {
        return loader.context;
    }

    public static String getTouchpoint(AdLoader loader) {
        return loader.touchpoint;
    }

    public static InterstitialAdListener getListener(AdLoader loader) {
        return loader.listener;
    }

    public static List<AdProviderConfig> getUnitIds(AdLoader loader) {
        return loader.unitIds;
    }

    public static InterstitialAd2 getInterstitial(AdLoader loader) {
        return loader.interstitial;
    }

    public static int getAttempt(AdLoader loader) {
        return loader.attempt;
    }

    public static void incrementAttempt(AdLoader loader) {
        loader.attempt++;
    }

    public static void setLoaded(AdLoader loader, boolean loaded) {
        loader.loaded = loaded;
        if (loaded) {
            // The time is stamped only on true, so setLoaded(false) keeps the old timestamp;
            // isExpired also checks loaded.
            loader.loadedTime = System.currentTimeMillis();
        }
    }

    public static void setLoading(AdLoader loader, boolean loading) {
        loader.loading = loading;
    }

    public static void setReady(AdLoader loader, boolean ready) {
        loader.ready = ready;
    }

    public static void setFailed(AdLoader loader, boolean failed) {
        loader.failed = failed;
    }

    /**
     * Every unit id failed: the touchpoint may be preloaded again.
     */
    public static void notifyFailure(AdLoader loader) {
        loader.loading = false;
        loader.ready = false;
        loader.failed = true;
        Logger.debug(getTag(), "Interstitial failed, touchpoint:" + loader.touchpoint + ", attempts:" + loader.attempt);
    }

    /**
     * Requests the unit id of the current attempt.
     */
    public void load(Context context, String touchpoint) {
        // With two ids, attempts 0 and 1 send requests and attempt 2 ends in notifyFailure.
        if (attempt >= unitIds.size()) {
            notifyFailure(this);
            return;
        }
        loading = true;
        // Clears an earlier failure so hasFailed describes the new request.
        failed = false;
        interstitial = new InterstitialAd2(context, unitIds.get(attempt), touchpoint, new InterstitialListener(this));
        interstitial.load();
    }

    @Override
    public boolean isLoaded() {
        // show clears ready, so an interstitial that was shown reports not loaded even though
        // loaded stays true.
        return loaded && ready && interstitial != null && interstitial.isLoaded();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasFailed() {
        return failed;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public boolean isExpired() {
        // Loaded at time t, it counts as expired from t + 3,600,001 ms.
        return loaded && System.currentTimeMillis() - loadedTime > EXPIRY_MS;
    }

    /**
     * A shown interstitial counts as closed: it cannot be shown again.
     */
    @Override
    public boolean isClosed() {
        return shown && !ready;
    }

    @Override
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (interstitial == null) {
            return;
        }
        // Clearing ready makes isLoaded false and isClosed true before the SDK call.
        shown = true;
        ready = false;
        interstitial.show();
    }

    @Override
    public void destroy() {
        listener = null;
        if (interstitial != null) {
            interstitial.destroy();
        }
    }
}
