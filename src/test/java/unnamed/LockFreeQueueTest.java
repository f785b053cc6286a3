/*
 * Checks LockFreeQueue for first-in, first-out order across more than one internal segment and for
 * its size count. An empty queue answers null. After close, additions are refused but items
 * already queued can still be removed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LockFreeQueueTest {

    @Test
    public void growsPastFirstSegmentInOrder() {
        LockFreeQueue<Integer> queue = new LockFreeQueue<>(true);
        for (int i = 0; i < 20; i++) {
            // While the queue is open, each addLast must report success.
            assertTrue(queue.addLast(i));
        }
        assertEquals(20, queue.size());
        for (int i = 0; i < 20; i++) {
            assertEquals(Integer.valueOf(i), queue.removeFirstOrNull());
        }
        // An empty queue answers null rather than throwing.
        assertNull(queue.removeFirstOrNull());
    }

    @Test
    public void closedQueueRefusesButDrains() {
        LockFreeQueue<String> queue = new LockFreeQueue<>(false);
        for (int i = 0; i < 9; i++) {
            queue.addLast("x" + i);
        }
        queue.close();
        // A closed queue turns the addition down by returning false, without throwing.
        assertFalse(queue.addLast("late"));
        assertEquals("x0", queue.removeFirstOrNull());
        // Nine items queued minus the one removed leaves 8.
        assertEquals(8, queue.size());
    }
}
