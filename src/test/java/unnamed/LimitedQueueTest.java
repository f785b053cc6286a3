package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LimitedQueueTest {

    @Test
    public void fullQueueDropsOldestAndDrainEmptiesIt() {
        LimitedQueue<String> queue = new LimitedQueue<>(2);
        queue.add("a");
        queue.add("b");
        queue.add("c");
        List<String> batch = queue.drain();
        assertEquals(Arrays.asList("b", "c"), batch);
        assertEquals(0, queue.size());
        queue.add("d");
        assertEquals(Arrays.asList("b", "c"), batch);
    }

    @Test
    public void zeroSizedQueueKeepsNothing() {
        LimitedQueue<String> queue = new LimitedQueue<>(0);
        queue.add("a");
        assertTrue(queue.drain().isEmpty());
    }
}
