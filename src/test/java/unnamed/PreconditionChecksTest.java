package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class PreconditionChecksTest {
    @Test
    public void constructorsRejectBadArguments() {
        assertEquals(5L, info("src", 5L).size);
        assertThrows(IllegalArgumentException.class, () -> info("src", -1L));
        assertThrows(NullPointerException.class, () -> info(null, 5L));
        assertEquals(7L, new ByteRange(3L, 7L).end);
        assertThrows(IllegalArgumentException.class, () -> new ByteRange(-1L, 7L));
    }

    private static RequestInfo info(String sourceId, long size) {
        return new RequestInfo(sourceId, "path", 0L, 0L, size, 0L, 0L, null, null, null, null);
    }
}
