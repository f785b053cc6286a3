/*
 * Checks MapCache: put leaves an existing key in place and returns its earlier value. Iteration
 * follows insertion order and goes on when the current entry is removed during the loop. Removing
 * the last entry moves end back to the entry before it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;

public class MapCacheTest {

    @Test
    public void putKeepsFirstValueAndRemoveUnlinks() {
        MapCache<String, Integer> cache = new MapCache<>();
        assertNull(cache.put("a", 1));
        cache.put("b", 2);
        cache.put("c", 3);
        // A second put for "a" returns the earlier value 1.
        assertEquals(Integer.valueOf(1), cache.put("a", 9));
        ArrayList<Object> keys = new ArrayList<>();
        for (Map.Entry<String, Integer> e : cache) {
            keys.add(e.getKey());
            // Removing the entry currently being visited does not stop the loop, because "c" is
            // still reached afterwards.
            if (e.getKey().equals("b")) cache.remove("b");
        }
        assertEquals(Arrays.asList("a", "b", "c"), keys);
        assertFalse(cache.contains("b"));
        assertEquals(2, cache.size());
        assertEquals(Integer.valueOf(3), cache.remove("c"));
        // With "b" and "c" gone, "a" is the last entry left.
        assertEquals("a", cache.end.key);
    }
}
