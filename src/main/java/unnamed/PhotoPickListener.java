package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.next.atextxt.ui.editor.EditorActivity;

/**
 * A tap in the photo picker: the photo is added to the design as an overlay (the gallery entry
 * opens the system picker instead, request 4), and the picker closes.
 */
public class PhotoPickListener implements ItemActionListener {

    public final PhotoPickerFragment fragment;

    public PhotoPickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int position, ActionType actionType, Object... data) {
        FragmentActivity activity = fragment.getActivity();
        if (!EditorActivity.isEditorActive(activity)) {
            return;
        }
        if (actionType == ActionType.GALLERY) {
            GalleryLauncher.launch(activity, 4);
        } else {
            AnalyticsEvents.logAddedOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_PHOTO);
            ((EditorActivity) activity).getEditorState().addPhoto((String) data[0]);
        }
        PhotoPickerFragment.dismiss(fragment);
    }
}
