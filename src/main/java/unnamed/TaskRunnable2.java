package unnamed;

import com.google.android.gms.tasks.Task;

public final class TaskRunnable2 implements Runnable {

    /**
     * The listener holding the continuation and the task to complete.
     */
    public final ContinuationListener owner;

    /**
     * The {@link Task} that we're working on.
     */
    public final Task task;

    public TaskRunnable2(ContinuationListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // Cancellation is checked first, so a canceled task never runs the continuation. The cast
        // assumes a TaskImpl.
        if (((TaskImpl) task).canceled) {
            // If the task has been cancelled, short-circuit.
            owner.continuationTask.setCanceled();
            return;
        }
        Object then;
        try {
            // Try to run the continuation for this task.
            then = owner.continuation.then(task);
        } catch (WrappedRuntimeException2 e) {
            // Unwraps to the cause when it is an Exception; otherwise the wrapper itself is set.
            if (e.getCause() instanceof Exception) {
                owner.continuationTask.setException((Exception) e.getCause());
            } else {
                owner.continuationTask.setException(e);
            }
            return;
        } catch (Exception e) {
            // If the continuation has thrown the exception, it is set onto the returned task.
            owner.continuationTask.setException(e);
            return;
        }
        // Reached only when the continuation returns normally; the result may be null.
        owner.continuationTask.setResult(then);
    }
}
