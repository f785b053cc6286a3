/*
 * Wraps a short so that ordering and text read its bits as unsigned, while equality compares the
 * raw bits.
 */
package unnamed;

/**
 * A boxed 16-bit value read as unsigned, 0 to 65535.
 */
public final class UnsignedShort implements Comparable {
    public final short value;

    public UnsignedShort(short value) {
        this.value = value;
    }

    @Override
    public int compareTo(Object other) {
        // Masking removes the sign, so a stored -1 becomes 65535 and sorts after 1.
        return Integer.compare(this.value & 0xffff, ((UnsignedShort) other).value & 0xffff);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof UnsignedShort) && this.value == ((UnsignedShort) obj).value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value & 0xffff);
    }
}
