/*
 * Relays an interstitial ad's events to its AdLoader. Success sets the loader's loaded and ready
 * flags and clears loading and failed before forwarding. Click and close are only forwarded. Every
 * forward is skipped when the loader has no listener.
 */
package unnamed;

public class InterstitialListener implements InterstitialAd2.InterstitialAdCallback {
    public final AdLoader owner;

    public InterstitialListener(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded() {
        AdLoader.setLoaded(owner, true);
        AdLoader.setLoading(owner, false);
        AdLoader.setReady(owner, true);
        AdLoader.setFailed(owner, false);
        Logger.debug(AdLoader.getTag(), "Interstitial success, touchpoint:" + AdLoader.getTouchpoint(owner) + ", notifying status:" + (AdLoader.getListener(owner) != null));
        if (AdLoader.getListener(owner) != null) {
            AdLoader.getListener(owner).onLoaded();
        }
    }

    @Override
    public void onFailed() {
        // try reload
        AdLoader.incrementAttempt(owner);
        // A failure counts an attempt; while the count is below the number of unit ids, it
        // destroys the current interstitial and calls load again. If the count starts at 0, three
        // unit ids give two reloads, and the third failure calls notifyFailure.
        if (AdLoader.getAttempt(owner) < AdLoader.getUnitIds(owner).size()) {
            AdLoader.getInterstitial(owner).destroy();
            owner.load(AdLoader.getActivity(owner), AdLoader.getTouchpoint(owner));
        } else {
            AdLoader.notifyFailure(owner);
        }
    }

    @Override
    public void onClicked() {
        if (AdLoader.getListener(owner) != null) {
            AdLoader.getListener(owner).onClicked();
        }
    }

    @Override
    public void onClose() {
        if (AdLoader.getListener(owner) != null) {
            AdLoader.getListener(owner).onClose();
        }
    }
}
