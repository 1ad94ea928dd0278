package unnamed;

public class PreviewCallback implements AdFlags.BillingListener {

    public final SaveSharePreviewFragment owner;

    public PreviewCallback(SaveSharePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // showAds is called only while the ad is hidden; a visible ad is left alone on refresh.
        if (SaveSharePreviewFragment.isAdHidden(owner)) {
            SaveSharePreviewFragment.showAds(owner);
        }
    }

    @Override
    public void onClose() {}

    @Override
    public void onPreview() {
        AnalyticsEvents.logRemoveAdsPurchased("Preview");
        SaveSharePreviewFragment.hideAds(owner);
    }
}
