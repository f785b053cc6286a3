/*
 * Immutable pairing of a file with a boolean marking it temporary, set once at construction.
 */
package unnamed;

import java.io.File;

public class FileWithFlag {
    public final File file;
    public final boolean temporary;

    public FileWithFlag(File file, boolean temporary) {
        this.file = file;
        this.temporary = temporary;
    }
}
