package unnamed;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Searches the whole external storage for .ttf and .otf files off the main thread. Fonts whose
 * file name is already in the user fonts folder are left out. The result, newest first, goes to
 * the fragment, which then loads the typefaces.
 */
public class SearchFontsTask extends AsyncTask<Void, Void, List<File>> {

    /**
     * Order of the found files.
     */
    public enum SortOrder {
        LAST_MODIFIED
    }

    public final AddFontsFragment fragment;
    public final SortOrder sortOrder;

    public SearchFontsTask(AddFontsFragment fragment, SortOrder sortOrder) {
        this.fragment = fragment;
        this.sortOrder = sortOrder;
    }

    @Override
    public List<File> doInBackground(Void... voids) {
        long start = SystemClock.elapsedRealtime();
        File fontsDir = PathUtils.getFontsDir();
        Set<String> installed = new HashSet<>();
        String[] names = fontsDir.list();
        if (names != null) {
            Collections.addAll(installed, names);
        }
        List<File> found = new ArrayList<>();
        FileUtils.findFilesWithSuffix(Environment.getExternalStorageDirectory(), ".ttf", ".otf", found, installed);
        Collections.sort(found, new LastModifiedComparator(sortOrder));
        AnalyticsEvents.logUserFontsSearch((int) (SystemClock.elapsedRealtime() - start), found.size());
        return found;
    }

    @Override
    public void onPostExecute(List<File> files) {
        fragment.onFontsFound(files);
    }
}
