package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class BoundedQueueTest {
    @Test
    public void fullQueueDropsOldestAndSnapshotStaysAsTaken() {
        BoundedQueue<String> queue = new BoundedQueue<>(2);
        queue.add("a");
        queue.add("b");
        List<String> snapshot = queue.snapshot();
        queue.add("c");
        assertEquals(Arrays.asList("b", "c"), queue.buffer);
        assertEquals(Arrays.asList("a", "b"), snapshot);
    }

    @Test(expected = IllegalArgumentException.class)
    public void zeroCapacityIsRefused() {
        new BoundedQueue<String>(0);
    }
}
