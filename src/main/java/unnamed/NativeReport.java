package unnamed;

import java.io.File;
import java.util.Map;

/**
 * A report backed by one directory; the report id is the directory's name.
 */
public class NativeReport implements Report {

    public final File directory;

    public NativeReport(File directory) {
        this.directory = directory;
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public File getBinaryImages() {
        return null;
    }

    @Override
    public String getReportId() {
        return this.directory.getName();
    }

    @Override
    public Report.ReportType getType() {
        return Report.ReportType.NATIVE;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public File[] getFiles() {
        // listFiles returns null if the directory is missing or unreadable.
        return this.directory.listFiles();
    }

    @Override
    public void remove() {
        // Files are deleted first because File.delete fails on a directory that is not empty.
        for (File file : getFiles()) {
            file.getPath();
            file.delete();
        }
        new StringBuilder("Removing native report directory at ").append(this.directory).toString();
        this.directory.delete();
    }

}
