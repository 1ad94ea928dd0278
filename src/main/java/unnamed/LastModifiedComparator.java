/*
 * Sorts files by their lastModified timestamps, most recent first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public class LastModifiedComparator implements Comparator<File> {
    public final SearchFontsTask.SortOrder sortOrder;

    public LastModifiedComparator(SearchFontsTask.SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    // Newest files come first
    @Override
    public int compare(File file1, File file2) {
        // An older file1 returns 1, so it sorts after file2. Comparing the long values, rather
        // than subtracting them, avoids int overflow.
        if (file1.lastModified() < file2.lastModified()) {
            return 1;
        }
        return file1.lastModified() == file2.lastModified() ? 0 : -1;
    }
}
