/*
 * Growable list of primitive longs that starts with room for 32 and doubles when full.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
    public long[] values = new long[32];
    public int size;

    public void add(long value) {
        if (size == values.length) {
            // For example, the 33rd add grows the array from 32 to 64 slots.
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public long get(int index) {
        // Checks against size, not capacity, so slots past the last add can't be read.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }

        return values[index];
    }
}
