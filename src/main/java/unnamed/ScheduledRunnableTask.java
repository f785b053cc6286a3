/*
 * Wraps a Runnable as a DelayedTask. After the task runs, whether it returns or throws, the
 * inherited action is stepped. toString reports the task's class and address, the delay and the
 * action.
 */
package unnamed;

public final class ScheduledRunnableTask extends DelayedTask {
    public final Runnable task;

    public ScheduledRunnableTask(Runnable runnable, long delay, Stepper stepper) {
        super(delay, stepper);
        this.task = runnable;
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } finally {
            // The step is in finally so it happens even when the task throws, and the exception
            // still reaches the caller.
            this.action.step();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("Task[");
        sb.append(CoroutineBuilders.classSimpleName(this.task));
        sb.append('@');
        sb.append(CoroutineBuilders.hexAddress(this.task));
        sb.append(", ");
        sb.append(this.delayMillis);
        sb.append(", ");
        sb.append(this.action);
        sb.append(']');
        return sb.toString();
    }
}
