package unnamed;

/**
 * Makes the interstitial used for networks the app does not serve: it never loads and shows
 * nothing.
 */
public class InterstitialProviderFactory {

    public static InterstitialAdProvider create() {
        return new InterstitialAdProvider() {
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
            public boolean isShown() {
                return false;
            }

            @Override
            public boolean isExpired() {
                return false;
            }

            @Override
            public boolean isClosed() {
                return false;
            }

            @Override
            public void setListener(InterstitialAdListener listener) {
            }

            @Override
            public void show() {
            }

            @Override
            public void destroy() {
            }
        };
    }
}
