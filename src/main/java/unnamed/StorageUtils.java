package unnamed;

import android.os.StatFs;

/**
 * Free and total space of a file system.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /**
     * The bytes free for the app, keeping the given number of blocks back; never below 0.
     */
    public static long getAvailableBytes(StatFs statFs, long reservedBlocks) {
        long blocks = statFs.getAvailableBlocksLong() - reservedBlocks;
        return blocks <= 0 ? 0 : blocks * statFs.getBlockSizeLong();
    }

    public static long getTotalBytes(StatFs statFs) {
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }
}
