/*
 * Handles the actions on a saved-image item in Home. A DELETE action removes the file through the
 * activity. Any other action opens the file in an external app through the file provider authority
 * and logs the open. The first data element is always read as the path.
 */
package unnamed;

import com.next.atextxt.R;
import com.next.atextxt.ui.home.HomeActivity;

/**
 * Saved images in Home: a tap opens the image with another app, the delete button deletes the
 * file.
 */
public class SavedImageItemListener implements ItemActionListener {

    public final HomeActivity activity;
    public final SavedImageAdapter adapter;

    public SavedImageItemListener(HomeActivity activity, SavedImageAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemAction(int position, ActionType actionType, Object... data) {
        String path = (String) data[0];
        if (actionType == ActionType.DELETE) {
            activity.deleteSavedImage(path, adapter);
            // Once a deletion leaves the adapter empty, setupSavedPhotos runs again to rebuild the
            // section.
            if (adapter.getItemCount() == 0) {
                activity.setupSavedPhotos();
            }
        } else {
            FileOpener.open(path, activity, DeviceLimits.getFileProviderAuthority(),
                    activity.getString(R.string.gen_open_with));
            AnalyticsEvents.logRawEvent("a_saved_image_open");
        }
    }
}
