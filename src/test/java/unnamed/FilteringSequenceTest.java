/*
 * Tests a sequence wrapper that yields only the source elements whose predicate result equals a
 * given boolean. It also checks that its iterator throws once exhausted and refuses removal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class FilteringSequenceTest {

    /**
     * Drains the sequence into a list. Casting the method reference seq::iterator to Iterable lets
     * the for-each loop ask the sequence for a fresh iterator.
     */
    private static List<Integer> collect(FilteringSequence<Integer> seq) {
        List<Integer> out = new ArrayList<>();
        for (Integer i : (Iterable<Integer>) seq::iterator) {
            out.add(i);
        }
        return out;
    }

    @Test
    public void keepsElementsWhosePredicateEqualsMatchValue() {
        // With match value true and an evenness predicate, 1, 2, 3, 4 yields 2 and 4. The same
        // predicate with false yields the elements it rejects, 1 and 3.
        FilteringSequence<Integer> even = new FilteringSequence<>(
                SequencesKt.sequenceOf(1, 2, 3, 4), true, i -> i % 2 == 0);
        FilteringSequence<Integer> odd = new FilteringSequence<>(
                SequencesKt.sequenceOf(1, 2, 3, 4), false, i -> i % 2 == 0);
        assertEquals(Arrays.asList(2, 4), collect(even));
        assertEquals(Arrays.asList(1, 3), collect(odd));
    }

    @Test(expected = NoSuchElementException.class)
    public void exhaustedIteratorThrows() {
        Iterator<Integer> it = new FilteringSequence<>(
                SequencesKt.sequenceOf(1, 3), true, i -> i % 2 == 0).iterator();
        // Neither 1 nor 3 is even, so hasNext is false at once and the following next must throw
        // NoSuchElementException.
        assertFalse(it.hasNext());
        it.next();
    }

    @Test(expected = UnsupportedOperationException.class)
    public void iteratorIsReadOnly() {
        // remove is called without a prior next, yet the expected exception is
        // UnsupportedOperationException, not IllegalStateException.
        new FilteringSequence<>(SequencesKt.sequenceOf(2), true, i -> true).iterator().remove();
    }
}
