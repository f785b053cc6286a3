/*
 * Checks a list iterator over UnmodifiableStringList that starts at index 1. It moves forward and
 * back over the wrapped list, and set is rejected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.ListIterator;
import org.junit.Test;

public class OffsetStringListIteratorTest {

    @Test
    public void readsFromStartIndexAndRefusesChanges() {
        ListIterator<String> it = new UnmodifiableStringList(Arrays.asList("a", "b", "c")).listIterator(1);
        // Starting at 1, the next element is "b".
        assertEquals(1, it.nextIndex());
        assertEquals("b", it.next());
        assertEquals("c", it.next());
        // Calling previous after reaching the end returns the last element read, "c".
        assertEquals("c", it.previous());
        try {
            // set must throw UnsupportedOperationException; if it returns, the AssertionError
            // fails the test.
            it.set("x");
            throw new AssertionError();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
