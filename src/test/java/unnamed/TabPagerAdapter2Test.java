package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;
import org.junit.Test;

public class TabPagerAdapter2Test {

    /** Entries follow their key when a removal moves it to another slot. */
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
        assertEquals(3, third.getValue());
        assertEquals(3, third.setValue(30));
        assertEquals(Integer.valueOf(30), map.get("c"));
        assertNull(first.getValue());
        assertEquals("a", first.getKey());
    }
}
