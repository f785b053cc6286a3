/*
 * Applies a continuation to a finished task's result and chains the task it returns into the
 * continuation's completion source. A failure while applying resolves that source at once as
 * failed or canceled. Otherwise the ContinuationTask itself is registered as success, cancel and
 * failure listener on the returned task, so that task's outcome reaches the source.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.CancellationException;

/** Runs a continuation when a task completes and resolves the task it returns. */
public final class ContinuationRunnable2 implements Runnable {
    public final ContinuationTask continuation;
    public final Task task;

    public ContinuationRunnable2(ContinuationTask continuation, Task task) {
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        Task nextTask;
        try {
            nextTask = continuation.continuation.apply(task.getResult());
        } catch (WrappedRuntimeException2 e) {
            // The wrapped cause is reported when it is an Exception; otherwise the wrapper itself
            // is.
            if (e.getCause() instanceof Exception) {
                continuation.completionSource.setException((Exception) e.getCause());
            } else {
                continuation.completionSource.setException(e);
            }
            return;
        } catch (CancellationException e) {
            continuation.completionSource.setCanceled();
            return;
        } catch (Exception e) {
            continuation.completionSource.setException(e);
            return;
        }
        // A null task cannot be chained, so the source fails with NullPointerException.
        if (nextTask == null) {
            continuation.completionSource.setException(new NullPointerException("Continuation returned null"));
            return;
        }

        nextTask.addOnSuccessListener(Executors2.EXECUTOR, continuation);
        nextTask.addOnCanceledListener(Executors2.EXECUTOR, continuation);
        nextTask.addOnFailureListener(Executors2.EXECUTOR, continuation);
    }
}
