/*
 * holder() inserts a, b and c in that order. The tests check that removing during a walk moves the
 * last slot's entry into the freed slot and visits it next, and that remove needs a preceding
 * next. They also check that an entry taken before a removal still reads and writes its key's
 * value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;

// The first commit's iterators over an ArrayHolder: the keys (ArrayIndexedAccessor) and the entries
// (TabPagerAdapter2), which follow their key when a removal moves it to another slot.
public class ArrayHolderIteratorsTest {
    /**
     * The slot order follows insertion: a is in slot 0, b in 1 and c in 2.
     */
    static ArrayHolder<String, Integer> holder() {
        ArrayHolder<String, Integer> holder = new ArrayHolder<>();
        holder.put("a", 1);
        holder.put("b", 2);
        holder.put("c", 3);
        return holder;
    }

    @Test
    public void walksTheKeysAndRemovesWhileWalking() {
        ArrayHolder<String, Integer> holder = holder();
        ArrayIndexedAccessor keys = new ArrayIndexedAccessor(holder);
        List<Object> seen = new ArrayList<>();
        while (keys.hasNext()) {
            Object key = keys.next();
            seen.add(key);
            // Slots [a,b,c] become [c,b] after the removal. The walk then reads slot 0 again and
            // finds c, then b.
            if (key.equals("a")) keys.remove();
        }
        // "c" moves into the slot of "a" and is visited next.
        assertEquals(Arrays.asList("a", "c", "b"), seen);
        assertEquals(2, holder.size());
        assertEquals(Integer.valueOf(3), holder.get("c"));
    }

    @Test
    public void removeNeedsAPrecedingNext() {
        ArrayIndexedAccessor keys = new ArrayIndexedAccessor(holder());
        // Calling remove before any next throws, and so does a second remove after one next.
        assertThrows(IllegalStateException.class, keys::remove);
        keys.next();
        keys.remove();
        assertThrows(IllegalStateException.class, keys::remove);
    }

    @Test
    public void entriesWriteThroughAfterSlotMoves() {
        ArrayHolder<String, Integer> map = new ArrayHolder<>(4);
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        TabPagerAdapter2 it = new TabPagerAdapter2(map);
        Map.Entry<?, ?> first = (Map.Entry<?, ?>) it.next();
        it.next();
        @SuppressWarnings("unchecked")
        Map.Entry<Object, Object> third = (Map.Entry<Object, Object>) it.next();
        map.remove("a"); // "c" moves into slot 0
        // The entry was taken while c sat in slot 2 and still reads 3 after c moved, so it finds
        // its value by key.
        assertEquals(3, third.getValue());
        // setValue returns the old 3 and writes 30 into the map.
        assertEquals(3, third.setValue(30));
        assertEquals(Integer.valueOf(30), map.get("c"));
        // Key "a" is gone, so its entry reads a null value but keeps its key.
        assertNull(first.getValue());
        assertEquals("a", first.getKey());
    }
}
