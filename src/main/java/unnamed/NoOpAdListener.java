package unnamed;

/**
 * The listener that stands for "nobody to notify" (InterstitialAdManager2.AdListener.NONE).
 */
public class NoOpAdListener extends InterstitialAdManager2.AdListener {

    @Override
    public boolean canDismiss() {
        return false;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public String getTouchpoint() {
        return null;
    }
}
