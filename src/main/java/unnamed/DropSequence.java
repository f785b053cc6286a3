/*
 * A lazy view of a sequence that skips its first count values. Each call to iterator() opens a new
 * source iterator with its own counter of values left to skip.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The values of a source sequence after its first {@code count} ones.
 */
public final class DropSequence<T> implements Sequence<T> {
    public final Sequence<T> source;
    public final int count;

    public DropSequence(Sequence<? extends T> source, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
        // Reading from a sequence of a subtype as T is sound because the values are only handed
        // out, never stored back.
        this.source = (Sequence<T>) source;
        this.count = count;
    }

    @Override
    public Iterator<T> iterator() {
        final Iterator<T> it = source.iterator();
        return new Iterator<T>() {
            private int left = count;

            // Runs before every hasNext and next, but only consumes values until left reaches 0.
            // For source 1..5 and count 2 it drops 1 and 2, then yields 3, 4, 5; a source with
            // fewer than count values yields nothing.
            private void skip() {
                while (left > 0 && it.hasNext()) {
                    it.next();
                    left--;
                }
            }

            @Override
            public boolean hasNext() {
                skip();
                return it.hasNext();
            }

            @Override
            public T next() {
                skip();
                if (!it.hasNext()) {
                    throw new NoSuchElementException();
                }
                return it.next();
            }
        };
    }
}
