package unnamed;

/**
 * Values of the NAL units of H.264 and H.265 streams.
 */
public final class NalUnitUtil {
    /** The four bytes that start each NAL unit in an Annex B byte stream. */
    public static final byte[] NAL_START_CODE = new byte[] {0, 0, 0, 1};

    private NalUnitUtil() {
    }
}
