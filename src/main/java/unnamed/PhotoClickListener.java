package unnamed;

import com.next.atextxt.ui.home.HomeActivity;

/**
 * A tap on a recent photo in Home: the editor opens with that photo as background.
 */
public class PhotoClickListener implements ItemActionListener {

    public final HomeActivity activity;

    public PhotoClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(int position, ActionType actionType, Object... data) {
        String path = (String) data[0];
        activity.openImageInEditor(path);
        AnalyticsEvents.logRecentPhotoBackgroundInHome();
    }
}
