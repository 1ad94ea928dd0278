package unnamed;

import android.view.ViewGroup;

/**
 * The ad used for networks the app does not serve, as banner and as interstitial: it never loads
 * and shows nothing.
 */
public class NoAdProvider implements BannerAdProvider, InterstitialAdProvider {

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean hasFailed() {
        return true;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public boolean isShown() {
        return false;
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public void setListener(BannerAdListener listener) {
    }

    @Override
    public void setListener(InterstitialAdListener listener) {
    }

    @Override
    public void showIn(ViewGroup container) {
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy() {
    }
}
