package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs {@link DeliverResultRunnable} on the executor for tasks that are neither
 * complete nor canceled, as long as a listener is set.
 *
 * @param <TResult> The result type.
 */
public final class CompletionNotifier<TResult> implements CompletionListener<TResult> {

    public final Object lock = new Object();
    public final Executor executor;
    public FailureListener listener;

    public CompletionNotifier(Executor executor, FailureListener onFailureListener) {
        this.executor = executor;
        this.listener = onFailureListener;
    }

    @Override
    public final void onComplete(TaskHandle<TResult> task) {
        // Only tasks neither complete nor canceled are delivered.
        if (!task.isComplete()) {
            if (!((TaskHandleImpl) task).canceled) {
                synchronized (this.lock) {
                    // The listener is checked under the lock, but delivery runs outside it on the
                    // executor.
                    if (this.listener == null) {
                        return;
                    }
                }
                this.executor.execute(new DeliverResultRunnable(this, task));
            }
        }
    }

}
