package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Comparator;

/**
 * Newest file first (by last-modified time); equal times fall back to the name.
 */
public class FileDateComparator implements Comparator<File> {

    public final Context context;

    public FileDateComparator(Context context) {
        this.context = context;
    }

    @Override
    public int compare(File first, File second) {
        int byDate = Long.compare(second.lastModified(), first.lastModified());
        return byDate != 0 ? byDate : first.getName().compareTo(second.getName());
    }
}
