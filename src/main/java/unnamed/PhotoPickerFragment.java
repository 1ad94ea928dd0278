/*
 * Fragment showing a four-column grid of photos fed by a MediaLoaderCallbacks loader, with a
 * gallery button and an empty area that closes it. onActivityCreated wires the views. The empty
 * space pops the back stack, and the gallery button sends ActionType.GALLERY with position -1 to a
 * PhotoPickListener. Grid item clicks go to a second PhotoPickListener. The loader starts with id
 * 1 through the activity's LoaderManager and is released in onDestroy.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;

public class PhotoPickerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_photo_picker, container, false);
	}

	/**
	 * Created in onActivityCreated; it stays null when the view or activity was missing, which
	 * onDestroy checks for.
	 */
	public MediaLoaderCallbacks loader;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View rootView = getView();
		FragmentActivity activity = getActivity();
		// Without a view or activity, nothing is wired and no loader starts.
		if (rootView == null || activity == null) {
			return;
		}
		View emptyView = rootView.findViewById(R.id.photo_empty_space);
		emptyView.setOnClickListener(view -> popBackStack());
		// Photos the grid does not list are picked in the system gallery (request 4).
		View galleryButton = rootView.findViewById(R.id.btn_photo_picker_gallery);
		galleryButton.setVisibility(View.VISIBLE);
		galleryButton.setOnClickListener(view -> new PhotoPickListener(this).onItemAction(-1, ActionType.GALLERY));
		RecyclerView list = rootView.findViewById(R.id.photos_list);
		list.setLayoutManager(new GridLayoutManager(getActivity(), 4));
		BaseColorAdapter<String, PhotoGridAdapter.PhotoViewHolder> adapter = new PhotoGridAdapter();
		adapter.setOnItemClickListener(new PhotoPickListener(this));
		loader = new MediaLoaderCallbacks(adapter);
		// Uses the activity's LoaderManager rather than the fragment's, so loader id 1 is scoped
		// to the activity, and initLoader reuses an existing loader with that id.
		LoaderManager.getInstance(getActivity()).initLoader(1, null, loader);
		list.setAdapter(adapter);
	}

	public static void dismiss(PhotoPickerFragment fragment) {
		fragment.popBackStack();
	}

	public final void popBackStack() {
		// Skips popping when the fragment is detached, its activity is finishing, or it has no
		// fragment manager.
		if (getActivity() != null && !getActivity().isFinishing() && getFragmentManager() != null) {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loader != null) {
			loader.release();
		}
	}
}
