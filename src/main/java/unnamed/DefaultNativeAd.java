/*
 * Treats an ordered list of ad source configurations as one BannerAdProvider. The constructor
 * requests the first source, and every state query goes through current(), which destroys a failed
 * source and requests the next one. The load callback reads the listener at the moment it fires,
 * so a load that finishes before setListener is not reported.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * The native ad NativeAdManager keeps for a touchpoint. It asks the configured sources in order:
 * when one fails, the next one is requested, and it has failed only when all of them have.
 */
public class DefaultNativeAd implements BannerAdProvider {

    public final Context context;
    public final String touchPoint;
    public final List<AdProviderConfig> configs;
    /**
     * Index into configs of the source being tried; it only ever grows.
     */
    public int index;
    public BannerAdProvider current;
    public BannerAdListener listener;

    public DefaultNativeAd(Context context, String touchPoint, List<AdProviderConfig> configs) {
        this.context = context;
        this.touchPoint = touchPoint;
        this.configs = configs;
        request();
    }

    public final void request() {
        // Past the end of configs, which includes an empty list, current stays null and the
        // wrapper reports failure.
        if (index < configs.size()) {
            current = InterstitialAdManager.getInstance().createBannerAd(context, configs.get(index), touchPoint, touchPoint,
                    () -> {
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    });
        } else {
            current = null;
        }
    }

    /**
     * Moves on to the next source once the current one has failed.
     */
    public final BannerAdProvider current() {
        // The loop stops at the last config: with two sources that both fail, index ends at 1 and
        // the failed second provider is kept and reported as failed.
        while (current != null && current.hasFailed() && index + 1 < configs.size()) {
            current.destroy();
            index++;
            request();
        }
        return current;
    }

    @Override
    public boolean isLoaded() {
        return current() != null && current.isLoaded();
    }

    @Override
    public boolean isLoading() {
        return current() != null && current.isLoading();
    }

    @Override
    public boolean hasFailed() {
        return current() == null || current.hasFailed();
    }

    @Override
    public boolean isExpired() {
        return current() != null && current.isExpired();
    }

    @Override
    public boolean isShown() {
        return current() != null && current.isShown();
    }

    @Override
    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showIn(ViewGroup container) {
        if (current() != null) {
            current.showIn(container);
        }
    }

    @Override
    public void destroy() {
        listener = null;
        if (current != null) {
            current.destroy();
        }
    }
}
