package unnamed;

import java.io.File;
import java.util.Map;

/**
 * A crash report kept on disk, Java (one file) or native (a directory of files), as the cleanup
 * lists and removes them.
 */
public interface ReportFile {
    enum Type {
        JAVA,
        NATIVE
    }

    /** The report's metadata; null when it has none. */
    Map<String, String> getMetadata();

    /** The report's id. */
    String getNameWithoutExtension();

    /** The report's one file; null when it has several. */
    File getFile();

    File[] getFiles();

    /** The name of the report's file; null when it has several. */
    String getName();

    Type getType();

    void remove();
}
