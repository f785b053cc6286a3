/*
 * Checks an int range iterator that starts at a start value and adds a step until it passes the
 * end value. The end value is included when a step lands on it exactly. A range that runs against
 * the step's sign yields nothing at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class IntRangeIteratorTest {

    @Test
    public void stepsUpToEndThenStops() {
        // From 1 to 7 by 3 gives 1, 4, 7, and 7 is produced because it equals the end.
        IntRangeIterator it = new IntRangeIterator(1, 7, 3);
        List<Integer> seen = new ArrayList<>();
        while (it.hasNext()) {
            seen.add(it.next());
        }
        assertEquals(Arrays.asList(1, 4, 7), seen);
        try {
            // Once the iterator is exhausted, nextInt must throw NoSuchElementException; if it
            // returns instead, the AssertionError on the next line fails the test.
            it.nextInt();
            throw new AssertionError("expected NoSuchElementException");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void rangeAgainstStepIsEmpty() {
        assertFalse(new IntRangeIterator(5, 1, 1).hasNext());
        // A negative step with an end above the start is empty too.
        assertFalse(new IntRangeIterator(1, 5, -1).hasNext());
    }
}
