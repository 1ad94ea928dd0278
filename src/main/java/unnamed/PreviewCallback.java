package unnamed;

public class PreviewCallback implements AdFlags.BillingListener {

    public final SaveSharePreviewFragment owner;

    public PreviewCallback(SaveSharePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // displayAd is called only while the ad is hidden; a visible ad is left alone on refresh.
        if (SaveSharePreviewFragment.isAdHidden(owner)) {
            SaveSharePreviewFragment.displayAd(owner);
        }
    }

    @Override
    public void onClose() {}

    @Override
    public void onPreview() {
        AnalyticsEvents.logRemoveAdsPurchased("Preview");
        SaveSharePreviewFragment.hideAd(owner);
    }
}
