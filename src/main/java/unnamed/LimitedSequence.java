/*
 * Caps how many elements a wrapped sequence yields. take and skip return new capped sequences
 * rather than stacking iterators. iterator hands out a counting iterator that stops at the cap or
 * when the source runs out, whichever comes first.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A sequence that returns at most [count] elements from the underlying [sequence].
 * If the original sequence contains less items than count it returns all of them.
 */
public final class LimitedSequence<T> implements Sequence<T>, DropingSequence<T> {
    public final Sequence<T> source;
    public final int count;

    public LimitedSequence(Sequence<? extends T> sequence, int count) {
        super();
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.source = (Sequence<T>) sequence;
        this.count = count;

        // A negative cap is rejected. Zero is allowed and gives an empty iteration.
        if (!(count >= 0)) {
            String message = StringUtils.builderOf("count must be non-negative, but was ").append(this.count).append('.').toString();
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public Sequence<T> take(int n) {
        // An n of count or more can't tighten the cap, so this is returned. A smaller n replaces
        // the cap, e.g. count 5 and take(3) give a cap of 3 on the same source. A negative n fails
        // in the constructor.
        return n >= this.count ? this : (Sequence<T>) (new LimitedSequence(this.source, n));
    }

    @Override
    public Sequence<T> skip(int n) {
        // Skipping count or more leaves nothing. Otherwise the first n source elements are dropped
        // and the cap shrinks by n, e.g. count 5 and skip(2) yield source elements 2 to 4.
        return n >= this.count ? (Sequence<T>)EmptySequence.INSTANCE : (Sequence<T>) (new LimitedSequence(new DropSequence(this.source, n), this.count - n));
    }

    @Override
    public Iterator<T> iterator() {
        final class LimitedIterator implements Iterator<T>, ReadOnlyIterator {
            /**
             * Starts at count and drops by one on each next call.
             */
            public int remaining;
            public final Iterator<T> iterator;

            @Override
            public boolean hasNext() {
                return this.remaining > 0 && this.iterator.hasNext();
            }

            @Override
            public T next() {
                // Only the cap is checked here. An exhausted source makes the wrapped iterator's
                // next fail instead.
                if (this.remaining == 0) {
                    throw new NoSuchElementException();
                } else {
                    this.remaining--;
                    return this.iterator.next();
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            public LimitedIterator(LimitedSequence limited) {
                super();
                this.remaining = limited.count;
                // Each iterator call opens a fresh source iterator, so separate iterations don't
                // share position.
                this.iterator = limited.source.iterator();
            }
        }

        return (Iterator<T>) (new LimitedIterator(this));
    }
}
