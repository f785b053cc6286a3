package unnamed;

import java.io.File;

/**
 * A mounted storage volume: its uuid (as it appears in document ids) and its root directory.
 */
public final class MountPoint {
    public final String uuid;
    public final File directory;

    public MountPoint(String uuid, File directory) {
        this.uuid = uuid;
        this.directory = directory;
    }
}
