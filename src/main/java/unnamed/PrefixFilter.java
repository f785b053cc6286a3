/*
 * Accepts file names whose first 35 characters form one of the given prefixes.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

public class PrefixFilter implements FilenameFilter {

    public final Set prefixes;

    public PrefixFilter(CrashReporter2 crashReporter2, Set set) {
        prefixes = set;
    }

    @Override
    public boolean accept(File file, String name) {
        // Shorter names cannot hold a full prefix, and substring would throw on them.
        if (name.length() < 35) {
            return false;
        }
        return prefixes.contains(name.substring(0, 35));
    }
}
