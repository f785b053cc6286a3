/*
 * Sequence that keeps the elements of the wrapped sequence whose predicate result equals
 * matchValue, so passing false selects the elements the predicate rejects.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class FilteringSequence<T> implements Sequence<T> {

    public final Sequence<T> sequence;
    public final boolean matchValue;
    public final Function1<T, Boolean> predicate;

    public FilteringSequence(Sequence<? extends T> sequence, boolean matchValue, Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        this.sequence = (Sequence<T>) sequence;
        this.matchValue = matchValue;
        this.predicate = (Function1<T, Boolean>) predicate;
    }

    @Override
    public Iterator<T> iterator() {
        // Each call builds a new FilteringIterator over a fresh source iterator, so the filter is
        // applied lazily on every pass.
        return new FilteringIterator(this);
    }
}
