/*
 * File filter that accepts every file except one named exactly MultiDex.lock; the stored extractor
 * plays no part in the decision.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Skips the MultiDex lock file. */
public class NonLockFileFilter implements FileFilter {
    public final DexExtractor dexExtractor;

    public NonLockFileFilter(DexExtractor extractor) {
        this.dexExtractor = extractor;
    }

    @Override
    public boolean accept(File file) {
        return !file.getName().equals("MultiDex.lock");
    }
}
