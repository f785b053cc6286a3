package unnamed;

/**
 * Pairs a byte array with a length that is stored as given and not checked.
 */
public final class SizedBytes {
    public final byte[] data;
    public final int length;

    public SizedBytes(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
