package unnamed;

/**
 * One row of bits; bit i is bit (i % 32) of bits[i / 32], as in a BitMatrix row.
 */
public final class BitRow {
    public final int size;
    public final int[] bits;

    public BitRow(int size) {
        this.size = size;
        this.bits = new int[(size + 31) / 32];
    }

    public boolean get(int i) {
        return (bits[i / 32] & (1 << (i & 0x1f))) != 0;
    }
}
