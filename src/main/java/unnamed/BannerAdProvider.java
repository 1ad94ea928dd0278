package unnamed;

import android.view.ViewGroup;

/**
 * A native ad of one touchpoint: loads itself when created and is shown inside a container.
 */
public interface BannerAdProvider {

    /**
     * Told when the ad has arrived and can be shown.
     */
    interface BannerAdListener {
        void onAdLoaded();
    }

    boolean isLoaded();

    boolean isLoading();

    boolean hasFailed();

    boolean isExpired();

    boolean isShown();

    void setListener(BannerAdListener listener);

    /**
     * Replaces the container's content with the ad.
     */
    void showIn(ViewGroup container);

    void destroy();
}
