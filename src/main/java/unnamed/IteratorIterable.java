package unnamed;

import java.util.Iterator;

/**
 * Converts an existing {@link Iterator} instance to lazily-evaluated single-pass sequence.
 */
public final class IteratorIterable implements Sequence {

    public final Iterator iterator;

    public IteratorIterable (Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator () {
        // Always returns the same iterator, so the sequence can be iterated only once.
        return iterator;
    }

}
