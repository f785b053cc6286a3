package unnamed;

/**
 * Running totals of the OBML traffic: the bytes the pages took, the bytes they would have taken
 * without compression, and the ads blocked. Counted from app start, on any thread.
 */
public final class ObmlTrafficStats {
    public static long compressedBytes;
    public static long uncompressedBytes;
    public static int adsBlocked;

    private ObmlTrafficStats() {
    }

    public static synchronized void add(int compressed, int uncompressed, int ads) {
        compressedBytes += compressed;
        uncompressedBytes += uncompressed;
        adsBlocked += ads;
    }
}
