package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SparseMapTest {

    @Test
    public void keepsKeysSortedAndCompactsRemovals() {
        SparseMap<String> map = new SparseMap<>(2);
        map.put(30L, "c");
        map.put(10L, "a");
        map.put(20L, "b");
        map.put(10L, "A");
        assertEquals("A", map.get(10L));
        map.remove(20L);
        assertNull(map.get(20L));
        assertEquals(2, map.size());
        assertEquals("c", map.valueAt(1));
        assertEquals(30L, map.keyAt(1));
        map.put(20L, "b2");
        assertEquals("b2", map.valueAt(1));
        assertEquals(3, map.size());
    }
}
