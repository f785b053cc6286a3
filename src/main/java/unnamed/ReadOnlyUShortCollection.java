package unnamed;

/**
 * Read-only view of a short array as unsigned values; UShortArrayIterator walks the array.
 */
public final class ReadOnlyUShortCollection {

    /** Iterates the array from the start; next() is UShortIterator's. */
    public static final class UShortArrayIterator extends UShortIterator {
        public final short[] array;
        public int index;

        public UShortArrayIterator(short[] array) {
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return index < array.length;
        }
    }
}
