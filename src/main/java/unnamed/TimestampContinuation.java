/*
 * Continuation that, on a task's result, hands the owner, the captured timestamp and the task to
 * TaskOwner.onTaskDone, then returns the same task.
 */
package unnamed;

import java.util.Date;

public final class TimestampContinuation implements TaskContinuation {
    public final TaskOwner owner;
    public final Date timestamp;

    public TimestampContinuation(TaskOwner owner, Date timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public Object onResult(TaskResult task) throws Exception {
        TaskOwner.onTaskDone(this.owner, this.timestamp, task);
        return task;
    }
}
