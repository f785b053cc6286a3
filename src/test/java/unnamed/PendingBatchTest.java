package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PendingBatchTest {
    @Test
    public void dirtyBatchKeepsEventsUntilCleanAgain() {
        List<Object> seen = new ArrayList<>();
        PendingBatch batch = new PendingBatch(true);
        batch.dispatcher = (id, event) -> seen.add(event);
        batch.dispatch(1, "a");
        assertEquals(0, seen.size());
        assertEquals(1, batch.entries.size());
        batch.dirty = false;
        batch.dispatch(2, "b");
        assertEquals("b", seen.get(0));
    }
}
