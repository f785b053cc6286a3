package unnamed;

/**
 * Stand-in for the task library's task whose outcome is set from outside: it ends once, with a
 * result, an exception or a cancellation, and keeps that outcome.
 */
public class PendingTask<T> {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public T result;
    public Exception exception;

    public void setResult(T result) {
        synchronized (lock) {
            finish();
            this.result = result;
        }
    }

    public void setException(Exception exception) {
        synchronized (lock) {
            finish();
            this.exception = exception;
        }
    }

    public void setCanceled() {
        synchronized (lock) {
            finish();
            canceled = true;
        }
    }

    private void finish() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
    }
}
