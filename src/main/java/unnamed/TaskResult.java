/*
 * Holds the one-time outcome of a task, either a result or an exception, guarded by lock. The
 * first setResult or setException call completes it, and any later call throws
 * IllegalStateException. The listener queue is flushed after completion, outside the lock.
 */
package unnamed;

public final class TaskResult {
    public final Object lock = new Object();
    public final ListenerQueue listeners = new ListenerQueue<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    public final void setException(Exception exception) {
        synchronized (this.lock) {
            boolean flag = this.complete;
            if (!flag) {
                this.complete = true;
                this.exception = exception;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        // The flush runs after the synchronized block ends, so listener code does not run inside
        // this method's lock.
        this.listeners.flush(this);
    }

    public final void setResult(Object result) {
        synchronized (this.lock) {
            boolean flag = this.complete;
            if (!flag) {
                this.complete = true;
                this.result = result;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        this.listeners.flush(this);
    }

    /**
     * Flushes only when the task is already complete; before completion it returns without
     * touching the listeners.
     */
    public final void notifyIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.listeners.flush(this);
    }

    public final Object getResult() {
        synchronized (this.lock) {
            boolean flag = this.complete;
            if (flag) {
                // A stored exception is rethrown, wrapped in WrappedException6, on every call.
                // setException(null) counts as success, and the result is then null.
                Exception exception = this.exception;
                if (exception != null) {
                    throw new WrappedException6(exception);
                }
                return this.result;
            }
            throw new IllegalStateException("Task is not yet complete");
        }
    }

    /**
     * True only when the task is complete with no exception; false both before completion and
     * after a failure.
     */
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            boolean flag = this.complete;
            if (flag) {
                if (this.exception == null) {
                    return true;
                }
            }
            return false;
        }
    }
}
