/*
 * Shows the sticker grid in the layout it shares with the photo picker and closes itself through
 * the back stack. onViewCreated wires the empty-space tap to dismiss and the adapter click to
 * onStickerPicked. loadStickers supplies the resource ids each time the view is created.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the bundled stickers (R.array.stickers); the tapped one is added to the design as a
 * bitmap overlay and the picker closes. Tapping the empty area above the grid closes it too.
 */
public class StickerPickerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.photo_empty_space).setOnClickListener(v -> dismiss());

        final StickerAdapter adapter = new StickerAdapter();
        adapter.setItems(loadStickers());
        // Only the position is used; the action type and the data the adapter sends are ignored.
        adapter.setOnItemClickListener((position, actionType, data) -> onStickerPicked(adapter.getItem(position)));

        RecyclerView list = view.findViewById(R.id.photos_list);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        list.setAdapter(adapter);
    }

    public final List<Integer> loadStickers() {
        List<Integer> stickers = new ArrayList<>();
        TypedArray array = getResources().obtainTypedArray(R.array.stickers);
        for (int i = 0; i < array.length(); i++) {
            int resId = array.getResourceId(i, 0);
            // getResourceId returns the default 0 for entries that are not resources, so those
            // entries are skipped and never reach the grid.
            if (resId != 0) {
                stickers.add(resId);
            }
        }
        // The TypedArray is recycled once it has been read, as the framework requires.
        array.recycle();
        return stickers;
    }

    public final void onStickerPicked(int resId) {
        // The cast below relies on this check. When the check fails, the pick is dropped and the
        // picker stays open.
        if (!EditorActivity.isEditorActive(getActivity())) {
            return;
        }
        ((EditorActivity) getActivity()).getEditorState().addSticker(resId);
        AnalyticsEvents.logAddedOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_STICKER);
        dismiss();
    }

    public final void dismiss() {
        // Popping is skipped while the activity is finishing or when the fragment has no manager,
        // for example after it was detached.
        if (getActivity() != null && !getActivity().isFinishing() && getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
