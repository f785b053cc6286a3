package unnamed;

import java.io.File;

/**
 * Hands out the cache directory it was built with.
 */
public final class CacheDirProvider {
    public final File cacheDir;

    public CacheDirProvider(File cacheDir) {
        this.cacheDir = cacheDir;
    }
}
