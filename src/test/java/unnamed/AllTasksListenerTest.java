/*
 * AllTasksListener counts the outcomes reported for a fixed number of tasks and settles the
 * PendingTask once all have reported. If any task failed, the task gets an ExecutionException
 * whose message counts the failures. If there was no failure but a cancellation, the task is
 * cancelled. If all succeeded, it completes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ExecutionException;
import org.junit.Test;

public class AllTasksListenerTest {
    @Test
    public void completesOnlyWhenEveryTaskHasReported() {
        PendingTask<Void> task = new PendingTask<>();
        AllTasksListener listener = new AllTasksListener(2, task);
        listener.onSuccess("a");
        // One report out of two leaves the task open.
        assertFalse(task.complete);
        listener.onSuccess("b");
        assertTrue(task.complete);
        assertFalse(task.canceled);
        assertEquals(null, task.exception);
    }

    @Test
    public void failureOutweighsCancellation() {
        PendingTask<Void> task = new PendingTask<>();
        AllTasksListener listener = new AllTasksListener(3, task);
        listener.onCanceled();
        listener.onFailure(new IllegalStateException("x"));
        // The third report settles the task: one failure among three gives "1 out of 3", even
        // though one task was cancelled.
        listener.onSuccess(null);
        assertTrue(task.exception instanceof ExecutionException);
        assertEquals("1 out of 3 underlying tasks failed", task.exception.getMessage());
        assertFalse(task.canceled);
    }

    @Test
    public void cancellationWithoutFailureCancelsTheTask() {
        PendingTask<Void> task = new PendingTask<>();
        AllTasksListener listener = new AllTasksListener(2, task);
        listener.onSuccess(null);
        // This is the second report of two, with no failure, so the task is cancelled.
        listener.onCanceled();
        assertTrue(task.canceled);
    }
}
