/*
 * Responds to picks from the editor's background image list. A gallery pick opens the gallery
 * picker. Any other action treats the first data value as an image path and opens that image. The
 * image opens in the home screen's editor or in a new editor screen, depending on the host
 * activity.
 */
package unnamed;

import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.home.HomeActivity;

public class ToolbarActionListener implements ItemActionListener {

    public final EditorFragment fragment;

    public ToolbarActionListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int position, ActionType type, Object... data) {
        switch (type) {
            case GALLERY:
                GalleryLauncher.launch(fragment.getActivity(), 4);
                break;
            default:
                EditorFragment.onImagePicked(fragment);
                // Each action type other than GALLERY must pass the image path as a String in
                // data[0], or this cast or index fails.
                String imagePath = (String) data[0];
                // Inside the home screen the image opens in place. Any other host starts the
                // editor activity with the path instead.
                if (fragment.getActivity() instanceof HomeActivity) {
                    ((HomeActivity) fragment.getActivity()).openImageInEditor(imagePath);
                } else {
                    EditorActivity.launchWithBackgroundPath(fragment.getActivity(), imagePath);
                }
                AnalyticsEvents.logRawEvent("a_backgroundImageChosen");
        }
    }
}
