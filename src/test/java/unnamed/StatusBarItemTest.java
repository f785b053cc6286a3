package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StatusBarItemTest {
    @Test
    public void maskBitsPickTheDefaults() {
        byte[] payload = {1, 2};
        // The channel's stored items keep count, title, id and payload; time, icon and color
        // default.
        StatusBarItem stored = new StatusBarItem(2, 5, 7, "title", "deeplink", 99L, payload, null, 3, 416);
        assertEquals(Integer.valueOf(7), stored.count);
        assertEquals("deeplink", stored.id);
        assertEquals(0L, stored.timestamp);
        assertArrayEquals(payload, stored.payload);
        assertNull(stored.backgroundColor);

        // A broken record keeps only its type and priority; title and id become empty, not null.
        StatusBarItem partial = new StatusBarItem(2, 5, 7, "title", "deeplink", 99L, payload, null, 3, 508);
        assertEquals(5, partial.priority);
        assertNull(partial.count);
        assertEquals("", partial.title);
        assertEquals("", partial.id);
        assertNull(partial.payload);
    }
}
