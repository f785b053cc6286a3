/*
 * Immutable storage settings (directory, name, MIME type, prefix, suffix and an enabled flag) with
 * a mutable Builder whose fields start out null.
 */
package unnamed;

import java.io.File;

public final class StorageOptions {
    public final File directory;
    public final String name;
    public final String mimeType;
    public final String prefix;
    public final String suffix;
    public final boolean enabled;

    public StorageOptions(File directory, String name, String mimeType, String prefix, String suffix, boolean enabled) {
        this.directory = directory;
        this.name = name;
        this.mimeType = mimeType;
        this.prefix = prefix;
        this.suffix = suffix;
        this.enabled = enabled;
    }

    public static final class Builder {
        public File directory;
        public String name;
        public String mimeType;
        public String prefix;
        public String suffix;
        public boolean enabled;

        public Builder() {
            // Mask 63 includes bit 32, so the builder starts disabled.
            this(null, null, null, null, null, false, 63);
        }

        public Builder(File directory, String name, String mimeType, String prefix, String suffix, boolean enabled, int mask) {
            // Bit 32 of the mask forces enabled to false, e.g. mask 63 gives false, while mask 0
            // keeps the argument. Only enabled is taken from the arguments.
            enabled = (mask & 32) != 0 ? false : enabled;
            this.directory = null;
            this.name = null;
            this.mimeType = null;
            this.prefix = null;
            this.suffix = null;
            this.enabled = enabled;
        }
    }
}
