/*
 * Checks that the shared empty iterable hands out the shared empty iterator, which reports no next
 * element and throws NoSuchElementException from next, the exception the test expects.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Iterator;
import java.util.NoSuchElementException;
import org.junit.Test;

public class EmptyIteratorsTest {

    @Test(expected = NoSuchElementException.class)
    public void emptyIterableYieldsNothing() {
        Iterator<Object> it = EmptyIterators.emptyIterable.iterator();
        assertSame(EmptyIterators.emptyIterator, it);
        assertFalse(it.hasNext());
        it.next();
    }
}
