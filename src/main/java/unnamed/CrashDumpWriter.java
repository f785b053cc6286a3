package unnamed;

import java.io.File;

/**
 * Where native crash dumps are written, and the reporter that uploads them; set up once the
 * native library has loaded.
 */
public class CrashDumpWriter {
    public File dumpDirectory;
    public CrashDumpReporter dumpReporter;
}
