package unnamed;

/**
 * A full-screen ad of one touchpoint: loads itself when created and is shown once.
 */
public interface InterstitialAdProvider {

    interface InterstitialAdListener {
        void onClose();

        void onLoaded();

        void onImpression();

        void onClicked();
    }

    boolean isLoaded();

    boolean isLoading();

    boolean hasFailed();

    boolean isShown();

    boolean isExpired();

    boolean isClosed();

    void setListener(InterstitialAdListener listener);

    void show();

    void destroy();
}
