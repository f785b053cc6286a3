package unnamed;

/**
 * Base class for tasks that create a {@link TaskWorker} to perform them.
 */
public abstract class BackgroundTask<T extends TaskWorker> {

    /**
     * startOffset, interval and retryCount come from the config's startDelay, endDelay and count.
     */
    public final long startOffset;

    public final long interval;

    public final int retryCount;
    public State state;

    public long startTime;
    public long endTime;
    public String label;
    public String name;

    public BackgroundTask(TaskConfig config) {
        this.startOffset = config.startDelay;
        this.interval = config.endDelay;
        this.retryCount = config.count;
        // Every task starts as REGISTERED.
        this.state = State.REGISTERED;
    }

    /**
     * @return New instance of worker which will perform execution of this task
     */
    public abstract T create() throws InstantiationException;

    /**
     * @return true if task has been either canceled or finished with error
     */
    public boolean isFailedOrCanceled() {
        // Checks only the terminal failure states; FINISHED is not counted as failed.
        return State.CANCELED.equals(state) || State.ERROR.equals(state);
    }

    public enum State {
        REGISTERED,
        IN_PROGRESS,
        FINISHED,
        CANCELED,
        ERROR
    }

    public static class TaskConfig {

        public final long startDelay;
        public final long endDelay;
        public final int count;

        public TaskConfig(long startDelay, long endDelay, int count) {
            this.startDelay = startDelay;
            this.endDelay = endDelay;
            this.count = count;
        }

    }

}
