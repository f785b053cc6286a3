/*
 * Checks TaskResult: listeners queued before completion run in queue order once the result is set,
 * and a result can be set only once. A stored exception comes back from getResult wrapped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class TaskResultTest {

    @Test
    public void completesOnceAndNotifiesQueuedListeners() {
        TaskResult task = new TaskResult();
        List<Object> seen = new ArrayList<>();
        // The first listener reads the result from the task it is handed.
        task.listeners.enqueue((QueuedListener<Object>) r -> seen.add(r.getResult()));
        task.listeners.enqueue((QueuedListener<Object>) r -> seen.add("second"));
        task.setResult("done");
        assertEquals(List.of("done", "second"), seen);
        try {
            // A second result throws IllegalStateException and leaves the first in place.
            task.setResult("again");
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals("done", task.getResult());
    }

    @Test
    public void failureIsRethrownWrapped() {
        TaskResult task = new TaskResult();
        try {
            // Asking for a result before completion throws IllegalStateException.
            task.getResult();
            fail();
        } catch (IllegalStateException expected) {
        }
        Exception cause = new Exception("boom");
        task.setException(cause);
        try {
            task.getResult();
            fail();
        } catch (WrappedException6 e) {
            // The wrapper carries the very exception given to setException.
            assertSame(cause, e.getCause());
        }
    }
}
