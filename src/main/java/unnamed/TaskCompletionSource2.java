/*
 * Completes its TaskResult at most once, with either a result or an exception. Each setter claims
 * completion under the task's lock and returns false if the task is already complete. It then
 * flushes the listeners after leaving the lock, so callbacks do not run while the lock is held.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public class TaskCompletionSource2<TResult> {

    public final TaskResult task = new TaskResult();

    public TaskCompletionSource2() { }

    public boolean setException(Exception exception) {
        TaskResult completionSource = this.task;
        // A null exception throws before any state changes; setResult, by contrast, accepts null.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (completionSource.lock) {
            if (completionSource.complete) {
                return false;
            }
            completionSource.complete = true;
            completionSource.exception = exception;
        }
        completionSource.listeners.flush(completionSource);
        return true;
    }

    public boolean setResult(TResult result) {
        TaskResult completionSource = this.task;
        synchronized (completionSource.lock) {
            if (completionSource.complete) {
                return false;
            }
            completionSource.complete = true;
            completionSource.result = result;
        }
        completionSource.listeners.flush(completionSource);
        return true;
    }

}
