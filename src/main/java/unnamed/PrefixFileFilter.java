package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

/**
 * Accepts a file by name alone; the file itself is never opened or checked.
 */
public class PrefixFileFilter implements FilenameFilter {
    public final CrashReporter crashReporter;
    public final Set<String> prefixes;

    public PrefixFileFilter(CrashReporter crashReporter, Set set) {
        this.crashReporter = crashReporter;
        this.prefixes = set;
    }

    @Override // java.io.FilenameFilter
    public boolean accept(File file, String str) {
        // Only the first 35 characters of a name are matched against the prefixes
        if (str.length() < 35) {
            // Names shorter than 35 characters can never match, and this check keeps substring
            // from throwing on them.
            return false;
        }
        return this.prefixes.contains(str.substring(0, 35));
    }
}
