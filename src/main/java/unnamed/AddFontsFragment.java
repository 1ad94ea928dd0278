package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

import java.io.File;
import java.util.List;

/**
 * Lists the .ttf and .otf files found on the device storage, each previewed in its own typeface.
 * Tapping one copies it into the user fonts folder ("My fonts") and takes it off the list. The
 * font lists of the editor are refreshed when the screen closes. Shown over the editor with the
 * tag "addFontsFrag_tag".
 */
public class AddFontsFragment extends Fragment {

    public FontFileAdapter fontAdapter;
    public SearchFontsTask searchTask;
    public FontLoadTask loadTask;
    public int addedCount;

    public static FontFileAdapter getFontAdapter(AddFontsFragment fragment) {
        return fragment.fontAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_fonts, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        root.findViewById(R.id.add_fonts_close).setOnClickListener(v -> close());

        fontAdapter = new FontFileAdapter("Abc");
        fontAdapter.setOnFontSelected((position, viewHolder, args) -> addFont(position));
        RecyclerView recycler = root.findViewById(R.id.add_fonts_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler.setAdapter(fontAdapter);

        root.findViewById(R.id.add_fonts_progress).setVisibility(View.VISIBLE);
        root.findViewById(R.id.add_fonts_empty).setVisibility(View.GONE);
        searchTask = new SearchFontsTask(this, SearchFontsTask.SortOrder.LAST_MODIFIED);
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called with the search result; the files are then loaded one by one into the list.
     */
    public void onFontsFound(List<File> files) {
        View root = getView();
        if (root == null || fontAdapter == null) {
            return;
        }
        root.findViewById(R.id.add_fonts_progress).setVisibility(View.GONE);
        if (files.isEmpty()) {
            root.findViewById(R.id.add_fonts_empty).setVisibility(View.VISIBLE);
            return;
        }
        loadTask = new FontLoadTask(this, files);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies the font at this position into the user fonts folder and removes it from the list.
     */
    public final void addFont(int position) {
        Pair<File, Typeface> item = fontAdapter.getItem(position);
        if (item == null) {
            return;
        }
        FontManager.moveToFontDir(item.first);
        addedCount++;
        fontAdapter.removeItem(item);
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(R.string.add_fonts_added, item.first.getName()), Toast.LENGTH_SHORT).show();
        }
        if (fontAdapter.getItemCount() == 0 && getView() != null
                && (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
            getView().findViewById(R.id.add_fonts_empty).setVisibility(View.VISIBLE);
        }
    }

    public final void close() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        if (searchTask != null) {
            searchTask.cancel(false);
        }
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        super.onDestroyView();
    }

    /**
     * Shows the new fonts in the custom font lists of the format panel and of the full-screen
     * format editor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addedCount > 0) {
            AnalyticsEvents.logUserFontsAdd(addedCount);
        }
        if (!(getActivity() instanceof EditorActivity)) {
            return;
        }
        EditorActivity activity = (EditorActivity) getActivity();
        if (activity.getUiManager() != null) {
            activity.getUiManager().getTextPanel().refreshFormatPanel();
        }
        Fragment fullscreen = activity.getSupportFragmentManager().findFragmentByTag("formatFullscreen");
        if (fullscreen instanceof FormatFullscreenFragment && fullscreen.getView() != null
                && ((FormatFullscreenFragment) fullscreen).hasCustomFonts()) {
            FontUtils.showFontsWithAddButton(FontManager.getCustomFonts(), fullscreen.getView(), true);
        }
    }
}
