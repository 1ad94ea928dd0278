package unnamed;

/**
 * Makes the interstitial used for networks the app does not serve: it never loads and shows
 * nothing.
 */
public class InterstitialProviderFactory {

    public static InterstitialAdProvider create() {
        return new NoAdProvider();
    }
}
