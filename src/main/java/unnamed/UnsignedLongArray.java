package unnamed;

/**
 * Read-only view of a long array as unsigned values; ArrayIterator walks the array.
 */
public final class UnsignedLongArray {

    /** Iterates the array from the start; next() is UnsignedLongIterator's. */
    public static final class ArrayIterator extends UnsignedLongIterator {
        public final long[] array;
        public int index;

        public ArrayIterator(long[] array) {
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return index < array.length;
        }
    }
}
