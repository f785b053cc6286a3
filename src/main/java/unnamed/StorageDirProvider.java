/*
 * Supplies the directories used for backups, caches, databases, downloads, external files, logs
 * and temporary files.
 */
package unnamed;

import java.io.File;

public interface StorageDirProvider {
    File getBackupDir();

    File getCacheDir();

    File getDatabaseDir();

    File getDownloadDir();

    File getExternalDir();

    File getLogDir();

    File getTempDir();
}
