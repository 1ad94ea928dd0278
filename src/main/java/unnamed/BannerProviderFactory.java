package unnamed;

import android.view.ViewGroup;

/**
 * Makes the native ad used for networks the app does not serve: it never loads and shows nothing.
 */
public class BannerProviderFactory {

    public static BannerAdProvider create() {
        return new BannerAdProvider() {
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
            public void setListener(BannerAdListener listener) {
            }

            @Override
            public void showIn(ViewGroup container) {
            }

            @Override
            public void destroy() {
            }
        };
    }
}
