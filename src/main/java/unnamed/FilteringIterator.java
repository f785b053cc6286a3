/*
 * Lazy iterator over a FilteringSequence that yields only elements whose predicate result equals
 * matchValue, looking ahead one element at a time. The state field drives it: -1 means not yet
 * computed, 1 means nextItem holds a match, and 0 means the source is exhausted.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteringIterator implements Iterator, KMappedMarker {

    public final Iterator iterator;
    public Object nextItem;
    public int state;
    public final FilteringSequence filteringSequence;

    public FilteringIterator(FilteringSequence filteringSequence) {
        this.filteringSequence = filteringSequence;
        this.iterator = filteringSequence.sequence.iterator();
        this.state = -1;
    }

    /**
     * Non-matching elements are consumed and dropped. Once the source runs out, state 0 is final,
     * because the source iterator is never reset.
     */
    public final void computeNext() {
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((Boolean) filteringSequence.predicate.invoke(element)).booleanValue() == filteringSequence.matchValue) {
                nextItem = element;
                state = 1;
                return;
            }
        }
        state = 0;
    }

    @Override
    public boolean hasNext() {
        if (state == -1) {
            computeNext();
        }
        return state == 1;
    }

    @Override
    public Object next() {
        if (state == -1) {
            computeNext();
        }
        if (state == 0) {
            throw new NoSuchElementException();
        }
        Object result = this.nextItem;
        // Clearing nextItem drops the reference, and resetting to -1 makes the next call look
        // ahead again. For example, source [1,2,3] with an odd-number predicate and matchValue
        // true yields 1, then 3.
        this.nextItem = null;
        this.state = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
