/*
 * Loads font files into typefaces off the main thread and hands each usable one to the add-fonts
 * fragment's adapter as soon as it is found. doInBackground handles one file at a time.
 * publishProgress sends each (file, typeface) pair to onProgressUpdate on the main thread, and
 * onPostExecute logs the adapter's final item count.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Pair;

import java.io.File;
import java.util.List;

public class FontLoadTask extends AsyncTask<Void, Pair<File, Typeface>, Void> {

    public final List files;
    public final AddFontsFragment fragment;

    public FontLoadTask(AddFontsFragment addFontsFragment, List list) {
        this.fragment = addFontsFragment;
        this.files = list;
    }

    @Override
    public Void doInBackground(Void... voids) {
        for (File file : (List<File>) this.files) {
            Typeface createFromFile;
            try {
                // A file that throws while loading is logged with its path and skipped, and the
                // loop moves on to the next file.
                createFromFile = Typeface.createFromFile(file);
            } catch (Exception e) {
                AnalyticsEvents.logUserFontsAddSearchCreateError(file.getAbsolutePath());
                continue;
            }
            // A result equal to Typeface.DEFAULT counts as a failed load, so it is logged and
            // never shown.
            if (createFromFile == Typeface.DEFAULT) {
                AnalyticsEvents.logUserFontsAddSearchDefaultError(file.getAbsolutePath());
            } else {
                publishProgress(new Pair[]{Pair.create(file, createFromFile)});
            }
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Pair<File, Typeface>... pairs) {
        AddFontsFragment.getFontAdapter(this.fragment).addFont(pairs[0]);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        AnalyticsEvents.logUserFontsSearchFiltered(AddFontsFragment.getFontAdapter(this.fragment).getItemCount());
    }
}
