package unnamed;

import java.util.Iterator;

/**
 * An iterator over int values that hands them out unboxed through nextInt(); next() boxes the
 * same value. Read only.
 */
public abstract class PrimitiveIntIterator implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
