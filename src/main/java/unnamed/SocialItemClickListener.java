package unnamed;

/**
 * A tap on an app of the share strip shares the image straight to that app.
 */
public class SocialItemClickListener implements SocialAdapter.OnItemClickListener {
    public final SaveSharePreviewFragment fragment;

    public SocialItemClickListener(SaveSharePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SocialItem item) {
        // Nothing is shared while the preview is still rendering.
        if (!fragment.isShareEnabled()) {
            return;
        }
        AnalyticsEvents.logPreviewShareApp(item.getPackageName());
        ShareClickListener.share(fragment, item.getPackageName());
    }
}
