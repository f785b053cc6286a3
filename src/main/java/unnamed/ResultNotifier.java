/*
 * Runnable that passes the task's stored exception to the owner's error callback when one is set.
 */
package unnamed;

public final class ResultNotifier implements Runnable {
    public final TaskOwner owner;
    public final TaskResult task;

    public ResultNotifier(TaskOwner taskOwner, TaskResult task) {
        this.owner = taskOwner;
        this.task = task;
    }

    @Override
    public final void run() {
        // Holding owner.lock keeps the null check and the callback call together; the task lock
        // guards only the read of exception.
        synchronized (this.owner.lock) {
            if (this.owner.errorCallback != null) {
                Exception e;
                synchronized (this.task.lock) {
                    e = this.task.exception;
                }
                this.owner.errorCallback.onError(e);
            }
        }
    }
}
