package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import org.junit.Test;

public class ArrayHolderTest {

    @Test
    public void removalMovesLastEntryIntoSlot() {
        ArrayHolder<String, Integer> map = new ArrayHolder<>(1);
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        map.put("b", 20);
        assertEquals(Integer.valueOf(20), map.remove("b"));
        assertSame(ArrayHolder.NOT_FOUND, map.removeKey("b"));
        assertEquals(Arrays.asList(1, 3), new ArrayList<>(map.values()));
        assertEquals(Integer.valueOf(3), map.get("c"));
        assertEquals(2, map.size());
    }

    @Test
    public void valuesIteratorRemovesAndVisitsMovedEntry() {
        ArrayHolder<String, Integer> map = new ArrayHolder<>();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        ArrayList<Object> seen = new ArrayList<>();
        for (Iterator<Integer> it = map.values().iterator(); it.hasNext(); ) {
            Object v = it.next();
            seen.add(v);
            if (v.equals(1)) it.remove();
        }
        assertEquals(Arrays.asList(1, 3, 2), seen);
        assertFalse(map.containsKey("a"));
        assertNull(map.get("a"));
        map.clear();
        assertEquals(0, map.size());
    }
}
