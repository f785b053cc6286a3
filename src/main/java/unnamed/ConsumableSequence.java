/*
 * Lets a wrapped sequence be iterated once: the first iterator() call takes the source out of
 * sequenceRef and delegates to it, and later calls throw IllegalStateException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Sequence that allows only one usage of the source sequence.
 */
public final class ConsumableSequence<T> implements Sequence<T> {

    public final AtomicReference<Sequence<T>> sequenceRef;

    public ConsumableSequence(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        sequenceRef = new AtomicReference<>((Sequence<T>) sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet hands the source over atomically, so when two threads race only one receives
        // it.
        Sequence<T> sequence = sequenceRef.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
