package unnamed;

/**
 * The private IPv4 ranges, and one address of a network interface as the network info record
 * counts it.
 */
public class IpAddresses {
    /** Each range is four address bytes followed by its prefix length. */
    public static final byte[] PRIVATE_RANGES = {
            10, 0, 0, 0, 8,
            (byte) 172, 16, 0, 0, 12,
            (byte) 192, (byte) 168, 0, 0, 16,
            (byte) 169, (byte) 254, 0, 0, 16,
    };

    public static class Entry {
        /** 4 or 6. */
        public final int family;
        public final boolean isPrivate;

        public Entry(int family, boolean isPrivate) {
            this.family = family;
            this.isPrivate = isPrivate;
        }
    }
}
