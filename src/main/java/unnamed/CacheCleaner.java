package unnamed;

import java.io.File;

/**
 * Deletes a cache folder with everything in it, or a single cache file.
 */
public final class CacheCleaner {

    /** Returns whether nothing is left at the path. */
    public boolean clean(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        delete(file);
        return !file.exists();
    }

    private static void delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
