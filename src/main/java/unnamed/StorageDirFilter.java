package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Picks the storage volumes under a mount root (/storage, /mnt): the visible directories, which
 * MediaScanner then tries for a usable folder. Hidden entries and plain files are left out.
 */
public class StorageDirFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return !name.startsWith(".") && new File(dir, name).isDirectory();
    }
}
