/*
 * Applies a continuation to a finished task and links the task it returns to the owner's result.
 * Any exception thrown by the continuation fails the result. A null return fails it with a
 * NullPointerException. Otherwise the owner is registered as the success, failure and cancel
 * listener of the returned task, on a direct executor.
 */
package unnamed;

public final class ContinuationRunnable implements Runnable
{
    public final ContinuationListener owner;
    public final TaskHandle task;
    
    public ContinuationRunnable(final ContinuationListener owner, final TaskHandle task) {
        this.owner = owner;
        this.task = task;
    }
    
    @Override
    public final void run() {
        TaskHandle next = null;
        try {
            next = (TaskHandle) this.owner.continuation.apply(this.task);
        }
        catch (TaskExecutionException e) {
            // When a TaskExecutionException wraps an Exception, that cause is unwrapped so the
            // result fails with the real error; any other cause leaves the wrapper itself as the
            // failure.
            if (e.getCause() instanceof Exception) {
                this.owner.result.setException((Exception) e.getCause());
                return;
            }
            this.owner.result.setException(e);
            return;
        }
        catch (Exception e) {
            this.owner.result.setException(e);
            return;
        }
        if (next == null) {
            this.owner.result.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        // The owner listens for all three outcomes, so its result completes however the returned
        // task ends.
        next.addSuccessListener(InlineExecutors.DIRECT, this.owner);
        next.addFailureListener(InlineExecutors.DIRECT, this.owner);
        next.addCanceledListener(InlineExecutors.DIRECT, this.owner);
    }
}
