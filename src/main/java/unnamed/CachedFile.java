/*
 * Exception for a file operation that requires a non-null file. When bit 4 of flags is set, the
 * message is dropped and null is passed instead.
 */
package unnamed;

import java.io.File;

public final class CachedFile extends FileOperationException {
    public CachedFile(File file, File file2, String message, int flags) {
        super(checkFile(file), null, (flags & 4) != 0 ? null : message);
        int i2 = flags & 2;
    }

    private static File checkFile(File file) {
        NullChecks.checkParameter(file, "file");
        return file;
    }
}
