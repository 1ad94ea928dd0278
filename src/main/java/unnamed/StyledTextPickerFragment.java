/*
 * Shows a horizontal strip of StyleAdapter previews above an empty area; tapping that area closes
 * the picker. A tap on a style duplicates its overlay, inserts the copy into the editor state,
 * records it in history as an add, and then pops this fragment off the back stack. A long press
 * asks for confirmation, then deletes the style from TextStyleStore and from the strip.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.EditorActivity;

/**
 * Strip of the saved text styles (built-in and the user's, from TextStyleStore); the tapped style
 * is inserted as a new text overlay (one undo step) and the picker closes. A long press offers to
 * delete the style.
 */
public class StyledTextPickerFragment extends Fragment implements StyleAdapter.OnStyleClickListener {

    /**
     * Created in onViewCreated. The delete callback removes items through it.
     */
    public StyleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap outside the strip closes the picker through the same dismiss path that a pick
        // uses.
        view.findViewById(R.id.photo_empty_space).setOnClickListener(v -> dismiss());

        adapter = new StyleAdapter();
        adapter.setOnStyleClick(this);

        RecyclerView list = view.findViewById(R.id.photos_list);
        // The style previews are laid out side by side and fill the strip's height.
        list.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.home_screen_row_height) * 3 / 2;
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public void onStyleClick(TextStyleStore.StyleEntry style) {
        // Ignores the tap when the host is not an active editor or when the style has no loaded
        // overlay.
        if (!EditorActivity.isEditorActive(getActivity()) || style.overlay == null) {
            return;
        }
        EditorActivity activity = (EditorActivity) getActivity();
        // The saved overlay itself is never inserted; only a duplicate of it is.
        TextOverlay overlay = (TextOverlay) style.overlay.duplicate();
        activity.getEditorState().insertTextOverlay(overlay);
        // The add is recorded at the last index of the overlay list, which is where the new
        // overlay is taken to be after insertTextOverlay.
        activity.getHistory().recordAdd(overlay, activity.getEditorState().getOverlays().size() - 1);
        AnalyticsEvents.logAddedOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_STYLED_TEXT);
        dismiss();
    }

    @Override
    public void onStyleLongClick(final TextStyleStore.StyleEntry style) {
        // A detached fragment has no context in which to build the dialog.
        if (getActivity() == null) {
            return;
        }
        new ConfirmDialogBuilder(getActivity())
                .setTitle(R.string.gen_warning)
                .setMessage(R.string.gen_are_you_sure)
                .setPositiveButton(R.string.gen_yes, (dialog, which) -> {
                    TextStyleStore.deleteStyle(style.name);
                    adapter.removeItem(style);
                })
                .setNegativeButton(R.string.gen_no, null)
                .show();
    }

    public final void dismiss() {
        // The back stack is popped only while the fragment is attached to an activity that is not
        // finishing; otherwise the call does nothing.
        if (getActivity() != null && !getActivity().isFinishing() && getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
