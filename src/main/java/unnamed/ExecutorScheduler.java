/*
 * Wraps an executor as a scheduler whose workers hand each piece of work to it as a WorkerTask,
 * either directly or after the shared timer's wait. Disposing cancels nothing that is queued: a
 * task checks its own flag and its worker's flag only when it starts.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Scheduler that runs its work on an {@link Executor}. Delayed work waits on one shared timer
 * thread and is then handed to the executor. Disposing a worker drops the tasks it has not run
 * yet; disposing one task drops only that task.
 */
public final class ExecutorScheduler extends Scheduler {
    /**
     * One daemon thread serves every instance, so waiting delayed work never keeps the process
     * alive. The thread only waits; the work runs on each scheduler's executor.
     */
    public static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "scheduler-timer");
        thread.setDaemon(true);
        return thread;
    });

    public final Executor executor;

    public ExecutorScheduler(Executor executor) {
        this.executor = executor;
    }

    @Override
    public Worker2 createWorker() {
        // Each call gives a new worker on the same executor, so disposing one worker leaves the
        // work of the others running.
        return new ExecutorWorker(executor);
    }

    public static final class ExecutorWorker extends Worker2 {
        public final Executor executor;
        public volatile boolean disposed;

        public ExecutorWorker(Executor executor) {
            this.executor = executor;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // A disposed worker takes no more work and hands back EmptyDisposable.INSTANCE in
            // place of a task.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            WorkerTask task = new WorkerTask(this, run);
            if (delay <= 0) {
                // With an executor such as Runnable::run, this runs the work on the calling thread
                // before schedule returns.
                executor.execute(task);
            } else {
                timer.schedule(() -> executor.execute(task), delay, unit);
            }
            return task;
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class WorkerTask implements Runnable, Disposable {
        public final ExecutorWorker worker;
        public final Runnable run;
        public volatile boolean disposed;

        public WorkerTask(ExecutorWorker worker, Runnable run) {
            this.worker = worker;
            this.run = run;
        }

        @Override
        public void run() {
            // Checked once, as the task starts. A dispose after this check does not stop work
            // already running.
            if (!disposed && !worker.disposed) {
                run.run();
            }
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed || worker.disposed;
        }
    }
}
