/*
 * Wraps one local file as a ReportFile of type JAVA, keeping a private copy of the metadata map
 * and exposing it only as a read-only view.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LocalJavaFile implements ReportFile {

    public final File file;
    public final File[] files;
    public final Map<String, String> metadata;


    public LocalJavaFile(File f, Map<String, String> metadata) {
        file = f;
        // files is built once as a one-element array holding the same file, and getFiles returns
        // that same array.
        files = new File[]{f};
        this.metadata = new HashMap<>(metadata);
    }

    @Override
    public Map<String, String> getMetadata() {
        return Collections.unmodifiableMap(metadata);
    }

    @Override
    public String getNameWithoutExtension() {
        String name = getName();
        // The name must contain a dot, because with none lastIndexOf gives -1 and substring
        // throws. Example: report.java gives report.
        return name.substring(0, name.lastIndexOf('.'));
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public File[] getFiles() {
        return files;
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public Type getType() {
        return Type.JAVA;
    }

    @Override
    public void remove() {
        file.getPath();
        file.delete();
    }
}
