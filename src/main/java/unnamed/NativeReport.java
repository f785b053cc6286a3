/*
 * A native report backed by one directory: its name is the directory's name, its files are the
 * directory's direct entries, and removing it deletes them. getName, getFile and getMetadata
 * return null, so callers must not rely on them.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public class NativeReport implements ReportFile {

    public final File directory;

    public NativeReport(File directory) {
        this.directory = directory;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public File getFile() {
        return null;
    }

    @Override
    public String getNameWithoutExtension() {
        return this.directory.getName();
    }

    @Override
    public Type getType() {
        return Type.NATIVE;
    }

    @Override
    public Map<String, String> getMetadata() {
        return null;
    }

    @Override
    public File[] getFiles() {
        return this.directory.listFiles();
    }

    @Override
    public void remove() {
        // Files go first because File.delete fails on a non-empty directory; a null listing skips
        // straight to deleting the directory.
        File[] files = getFiles();
        if (files != null) {
            for (File file : files) {
                file.getPath();
                file.delete();
            }
        }
        new StringBuilder("Removing native report directory at ").append(this.directory).toString();
        this.directory.delete();
    }

}
