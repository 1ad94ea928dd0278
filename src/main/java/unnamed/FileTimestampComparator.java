/*
 * Orders files newest first by the number in their names, after stripping an optional d_ prefix.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public class FileTimestampComparator implements Comparator<File> {

    public final StyleAdapter store;

    public FileTimestampComparator(StyleAdapter store) {
        this.store = store;
    }

    @Override
    public int compare(File f1, File f2) {
        long o1 = parseFileTimestamp(f1.getName());
        long o2 = parseFileTimestamp(f2.getName());
        // The comparison is reversed, so the larger value sorts first: names 200 and d_100 put 200
        // before d_100.
        return (o1 < o2) ? 1 :
                (o1 == o2) ? 0 : -1;
    }

    public final long parseFileTimestamp(String name) {
        try {
            return Long.parseLong(name.startsWith("d_") ? name.substring(2) : name);
        } catch (NumberFormatException e) {
            // A name that does not parse counts as 1, so it sorts after every parsed timestamp
            // above 1.
            return 1;
        }
    }

}
