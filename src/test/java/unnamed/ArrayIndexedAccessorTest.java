package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ArrayIndexedAccessorTest {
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
        assertThrows(IllegalStateException.class, keys::remove);
        keys.next();
        keys.remove();
        assertThrows(IllegalStateException.class, keys::remove);
    }
}
