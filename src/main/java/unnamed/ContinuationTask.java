/*
 * Bridges a source task to a TaskCompletionSource. Completion of the source is handed to the
 * executor as a ContinuationRunnable2 carrying this object and the task. The success, failure and
 * cancellation callbacks pass the outcome on to taskSource as a result, an exception or a
 * cancellation.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

public final class ContinuationTask<TResult, TContinuationResult> implements Callback3, OnFailureListener, OnSuccessListener<TContinuationResult>, CompletionListener<TResult> {
    public final Executor executor;
    public final TaskConverter<TResult, TContinuationResult> continuation;
    public final TaskCompletionSource<TContinuationResult> taskSource;

    public ContinuationTask(Executor executor,
                            TaskConverter<TResult, TContinuationResult> converter,
                            TaskCompletionSource<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = converter;
        this.taskSource = taskSource;
    }

    @Override
    public final void onFailure(Exception e) {
        taskSource.trySetException(e);
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Dispatching through the executor makes the continuation's work run there instead of in
        // the completion callback.
        executor.execute(new ContinuationRunnable2(this, task));
    }

    @Override
    public final void invoke() {
        taskSource.trySetCanceled();
    }

    @Override
    public final void onSuccess(TContinuationResult object) {
        taskSource.trySetResult(object);
    }

}
