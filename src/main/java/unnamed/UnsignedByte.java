/*
 * Wraps a byte read as an unsigned value from 0 to 255.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedByte implements Comparable {
    public final byte value;

    public UnsignedByte(byte value) {
        this.value = value;
    }

    @Override
    public int compareTo(Object other) {
        // Masking with 255 orders by unsigned value: byte -1 becomes 255 and sorts above 127.
        return Intrinsics.compare(this.value & 255, ((UnsignedByte) other).value & 255);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof UnsignedByte) && this.value == ((UnsignedByte) obj).value;
    }

    @Override
    public int hashCode() {
        // The hash uses the signed byte, which still agrees with equals.
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(((int) this.value) & 255);
    }
}
