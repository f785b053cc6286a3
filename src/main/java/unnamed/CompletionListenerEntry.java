package unnamed;

import java.util.concurrent.Executor;

/**
 * Waits in a task's listener queue and, once the task completes, hands it to the listener on the
 * executor's thread.
 */
public final class CompletionListenerEntry<ResultT> implements QueuedListener<ResultT> {
    public final Executor executor;
    public final OnCompleteListener<ResultT> listener;

    public CompletionListenerEntry(Executor executor, OnCompleteListener<ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final TaskResult result) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }
}
