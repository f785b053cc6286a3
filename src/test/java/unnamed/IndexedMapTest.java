/*
 * Checks that IndexedMap keeps keys and values right while it grows to 21 entries, including a
 * null key. It also checks that put replaces a value on a repeated key and that the map shrinks
 * through removal by index.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IndexedMapTest {
    @Test
    public void keepsEntriesThroughGrowthAndRemoval() {
        IndexedMap<String, Integer> map = new IndexedMap<>();
        for (int i = 0; i < 20; i++) {
            map.put("k" + i, i);
        }
        map.put(null, -1);
        // put on an existing key returns the old value 7 and adds no entry, so the size stays 20
        // keys plus the null key.
        assertEquals(Integer.valueOf(7), map.put("k7", 70));
        assertEquals(21, map.size);
        for (int i = 0; i < 20; i++) {
            assertEquals(i == 7 ? 70 : i, (int) map.get("k" + i));
        }
        assertEquals(-1, (int) map.get(null));
        for (int i = 0; i < 18; i++) {
            // indexOf finds each key's slot for removeAt. Removing k0 to k17 leaves k18, k19 and
            // null.
            map.removeAt(map.indexOf("k" + i));
        }
        assertEquals(3, map.size);
        assertEquals(19, (int) map.get("k19"));
        assertNull(map.get("k3"));
        assertTrue(map.containsKey(null));
        // containsValue(5) is false because k5 was removed.
        assertFalse(map.containsValue(5));
    }
}
