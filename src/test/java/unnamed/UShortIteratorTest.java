/*
 * Checks the read-only array iterators of the unsigned collections. The short iterator boxes each
 * element as an UnsignedShort read without sign. Past the last element it throws
 * NoSuchElementException, whose message is the index asked for. The long iterator refuses remove.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Iterator;
import java.util.NoSuchElementException;
import org.junit.Test;

public class UShortIteratorTest {

    @Test
    public void boxesValuesAsUnsignedThenThrowsWithTheIndex() {
        Iterator<?> it = new ReadOnlyUShortCollection.UShortArrayIterator(new short[] {-1, 7});
        // The short -1 has all sixteen bits set, which read as unsigned is 65535.
        assertEquals("65535", it.next().toString());
        assertEquals(new UnsignedShort((short) 7), it.next());
        assertFalse(it.hasNext());
        try {
            it.next();
            fail();
        } catch (NoSuchElementException e) {
            // Two elements were returned, so the failed call asked for index 2, one past the end.
            assertEquals("2", e.getMessage());
        }
    }

    @Test(expected = UnsupportedOperationException.class)
    public void longIteratorIsReadOnly() {
        new UnsignedLongArray.ArrayIterator(new long[] {1}).remove();
    }
}
