/*
 * Forwards a finished task result to an executor as a ListenerDispatchTask, but only while a
 * listener is attached.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener<ResultT> implements QueuedListener<ResultT> {
    public final Executor executor;
    public final Object lock = new Object();
    public final OnCompleteListener<ResultT> listener;

    public ExecutorTaskListener(Executor executor, OnCompleteListener<ResultT> onCompleteListener) {
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    @Override
    public final void onComplete(final TaskResult taskResult) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        // The executor call is made after the lock is released, so the dispatch is never queued
        // while the lock is held.
        this.executor.execute(new ListenerDispatchTask(this, taskResult));
    }
}
