package unnamed;

import java.io.File;

/**
 * Cached file error built from a file and an optional message.
 */
public final class CachedFile extends FileOperationException {
    public CachedFile(File file, File file2, String str, int i) {
        // Bit 4 of the flag suppresses the message and passes null instead.
        super(checkFile(file), null, (i & 4) != 0 ? null : str);
        // Bit 2 is read but does not change anything.
        int i2 = i & 2;
    }

    private static File checkFile(File file) {
        NullChecks.checkParameter(file, "file");
        return file;
    }
}
