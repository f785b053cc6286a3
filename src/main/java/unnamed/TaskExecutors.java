package unnamed;

import java.util.concurrent.Executor;

/**
 * The app's shared executors for work off the main thread: background runs short tasks (config
 * reads, log flushes) one after another on a shared worker.
 */
public final class TaskExecutors {
    public final Executor background;

    public TaskExecutors(Executor background) {
        this.background = background;
    }
}
