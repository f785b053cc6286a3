/*
 * Provides a lazy mapped view over another Sequence. Every call to iterator wraps a fresh iterator
 * of the source and applies the transformer to each element only as next is called. Nothing is
 * computed before iteration, and the transformer runs again on every pass.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class MappedSequence<T, R> implements Sequence<R> {
    public final Sequence<T> sequence;
    public final Function1<T, R> transformer;

    public MappedSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        // Null arguments are rejected at construction, not later during iteration.
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

    @Override
    public Iterator<R> iterator() {
        // Each call starts a new pass over the source, so separate iterators advance
        // independently.
        return new Iterator<R>(){
            private final Iterator<T> itemIterator;
            {
                this.itemIterator = MappedSequence.this.sequence.iterator();
            }

            @Override
            public boolean hasNext() {
                return this.itemIterator.hasNext();
            }

            @Override
            public R next() {
                // The count and order of results follow the source. For example, the source 1, 2,
                // 3 with x → x * 2 yields 2, 4, 6.
                return MappedSequence.this.transformer.invoke(this.itemIterator.next());
            }

            @Override
            public void remove() {
                // Removal is always refused because the view is read-only.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
