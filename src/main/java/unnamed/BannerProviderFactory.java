package unnamed;

/**
 * Makes the native ad used for networks the app does not serve: it never loads and shows nothing.
 */
public class BannerProviderFactory {

    public static BannerAdProvider create() {
        return new NoAdProvider();
    }
}
