/*
 * Tests an array-backed list that can be frozen. While mutable, it grows past its initial array
 * and shifts elements on insert and remove, and bad indexes report both index and size. A frozen
 * list, like EMPTY, rejects changes, while copies of it are mutable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import org.junit.Test;

public class ImmutableArrayListTest {

    @Test
    public void growsAndShiftsLikeAList() {
        // Starts with capacity 1 and size 0, so the second add must grow the array.
        ImmutableArrayList<String> list = new ImmutableArrayList<>(new String[1], 0);
        list.add("a");
        list.add("c");
        // Inserting shifts later elements right: a, c becomes a, b, c, and then z, a, b, c.
        list.add(1, "b");
        list.add(0, "z");
        assertEquals(Arrays.asList("z", "a", "b", "c"), list);
        assertEquals("z", list.remove(0));
        // set returns the value it replaces.
        assertEquals("b", list.set(1, "B"));
        assertEquals(Arrays.asList("a", "B", "c"), list);
    }

    @Test
    public void badIndexNamesIndexAndSize() {
        // With size 1, index 1 is one past the end, and the message gives both numbers in the form
        // shown.
        ImmutableArrayList<String> list = new ImmutableArrayList<>(new String[] {"a"}, 1);
        try {
            list.get(1);
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertEquals("Index:1, Size:1", e.getMessage());
        }
    }

    @Test
    public void frozenListRejectsChangesButCopiesAreMutable() {
        assertFalse(ImmutableArrayList.EMPTY.isMutable());
        try {
            ImmutableArrayList.EMPTY.add("x");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        ImmutableArrayList<String> list = new ImmutableArrayList<>(new String[] {"a", "b"}, 2);
        list.freeze();
        try {
            list.remove(0);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // The copy with capacity 4 is mutable and separate: adding c to it leaves the frozen list
        // at size 2.
        CopyableList<String> copy = list.copyWithCapacity(4);
        assertTrue(copy.isMutable());
        copy.add("c");
        assertEquals(Arrays.asList("a", "b", "c"), copy);
        assertEquals(2, list.size());
    }
}
