package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * An {@link Executor} that will run submitted tasks serially but on the
 * specified rather than the current thread.
 *
 * Each task schedules the next one in line when it finishes.
 */
public class SerialExecutor implements Executor {

    /**
     * Individual tasks.
     */
    public static class Task implements Runnable {
        public final SerialExecutor owner;
        public final Runnable runnable;

        public Task(SerialExecutor owner, Runnable runnable) {
            super();
            this.owner    = owner;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                this.runnable.run();
            } finally {
                // In a finally block, so a throwing task still passes the turn to the next one;
                // otherwise the queue would stall.
                this.owner.scheduleNext();
            }
        }
    }

    /**
     * The delegate executor which performs the work.
     */
    public final Executor delegate;

    /**
     * The tasks to run.
     * Always accessed under {@code lock}.
     */
    public final ArrayDeque<Task> tasks;

    /**
     * The lock.
     */
    public final Object lock;

    /**
     * Task currently being run or {@code null}.
     * Always accessed under {@code lock}.
     */
    public volatile Runnable active;

    /**
     * Initialize a {@link SerialExecutor} which will perform its work
     * on the specified executor.
     */
    public SerialExecutor(Executor delegate) {
        super();
        this.delegate = delegate;
        this.tasks    = new ArrayDeque<Task>();
        this.lock     = new Object();
    }

    /**
     * Schedule the next task to run, if any.
     * Must be called after each execution completes.
     */
    public void scheduleNext() {
        synchronized (this.lock) {
            // Polling an empty queue clears active, so the next execute call restarts the chain.
            this.active = this.tasks.poll();
            if (null != this.active) {
                // Handed to the delegate while holding the lock. Only one task is in flight at a
                // time.
                this.delegate.execute(this.active);
            }
        }
    }

    // @see java.util.concurrent.Executor#execute(java.lang.Runnable)
    @Override
    public void execute(Runnable task) {
        synchronized (this.lock) {
            this.tasks.add(new Task(this, task));
            // Starts the chain only when idle. Otherwise the running task's finally block picks
            // this task up.
            if (null == this.active) {
                scheduleNext();
            }
        }
    }
}
