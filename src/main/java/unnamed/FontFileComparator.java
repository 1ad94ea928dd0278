package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders font files by file name, ignoring case.
 */
public class FontFileComparator implements Comparator<File> {

    @Override
    public int compare(File file1, File file2) {
        return file1.getName().compareToIgnoreCase(file2.getName());
    }
}
