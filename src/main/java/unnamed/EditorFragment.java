/*
 * Builds the background-picker screen in code: a vertical layout with a 56dp top bar (close,
 * title, gallery, camera) above a three-column photo grid. Once the activity exists, the grid gets
 * its adapter and a loader with id 0 that fills it, and a ToolbarActionListener handles grid taps.
 * onImagePicked pops this fragment off the back stack, and onDestroy releases the loader
 * callbacks.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;

/**
 * A screen on which the user picks a background image (ToolbarActionListener reports the pick);
 * it closes itself once an image is chosen. It shows every photo of the device in a grid, with a
 * gallery button (system picker, request 4) and a camera button (request 2) on top; both results
 * come back to the activity.
 */
public class EditorFragment extends Fragment {

    /**
     * Set in onActivityCreated and kept so onDestroy can release it; it stays null if
     * onActivityCreated never ran.
     */
    public MediaLoaderCallbacks loader;

    /**
     * Static so listeners holding the fragment can close it; the close button uses it too, so
     * closing and picking leave the same way. The pop is skipped without a fragment manager or
     * once the fragment is detached.
     */
    public static void onImagePicked(EditorFragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null && fragment.isAdded()) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TypedValue background = new TypedValue();
        // If the theme does not define colorBackground, the root falls back to white.
        if (inflater.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true)) {
            root.setBackgroundColor(background.data);
        } else {
            root.setBackgroundColor(Color.WHITE);
        }
        // Taps must not fall through to the screen underneath.
        root.setClickable(true);

        LinearLayout topBar = new LinearLayout(inflater.getContext());
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        // Width fills the root; height is 56dp converted to pixels.
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPxInt(56)));

        ImageButton closeButton = createButton(R.drawable.ic_close_24dp, R.string.gen_close);
        closeButton.setOnClickListener(v -> onImagePicked(this));
        topBar.addView(closeButton);

        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.home_background_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Zero width with weight 1 lets the title take all room between the close button and the
        // two action buttons.
        topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        ImageButton galleryButton = createButton(R.drawable.ic_image_outline_24dp, R.string.gen_photo);
        // The first argument is -1 here because this tap does not come from a grid cell; the
        // ActionType picks the gallery path.
        galleryButton.setOnClickListener(v -> new ToolbarActionListener(this).onItemAction(-1, ActionType.GALLERY));
        topBar.addView(galleryButton);

        ImageButton cameraButton = createButton(R.drawable.ic_add_photo_alternate_outline_24dp, R.string.gen_camera);
        cameraButton.setOnClickListener(v -> CameraHelper.openCamera(getActivity()));
        topBar.addView(cameraButton);

        RecyclerView photos = new RecyclerView(inflater.getContext());
        // The id lets onActivityCreated find the grid again through getView().
        photos.setId(R.id.photos_list);
        // Zero height with weight 1 gives the grid all the height below the top bar.
        root.addView(photos, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    public final ImageButton createButton(int iconRes, int descriptionRes) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(iconRes);
        button.setContentDescription(getString(descriptionRes));
        TypedValue ripple = new TypedValue();
        // The theme's borderless ripple becomes each button's background.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true);
        button.setBackgroundResource(ripple.resourceId);
        // Each button is a 48dp square.
        int size = DensityUtils.dpToPxInt(48);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return button;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView() returns the root built there and the grid can be
        // found by its id.
        RecyclerView photos = getView().findViewById(R.id.photos_list);
        // Three photos per row.
        photos.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        PhotoGridAdapter adapter = new PhotoGridAdapter();
        adapter.setOnPhotoClickListener(new ToolbarActionListener(this));
        photos.setAdapter(adapter);
        loader = new MediaLoaderCallbacks(adapter);
        // Loader id 0 is the only loader here; if one with that id already exists, LoaderManager
        // reuses it with these callbacks.
        LoaderManager.getInstance(this).initLoader(0, null, loader);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            // Guarded because loader is only set once onActivityCreated has run.
            loader.release();
        }
    }
}
