/*
 * Schedules runnables as DisposableFutureTask instances on a purging executor made from the given
 * thread factory; once disposed, the executor is shut down and later schedule calls return
 * EmptyDisposable without running anything.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Worker that runs its tasks on its own scheduled executor.
 */
public class ScheduledWorker extends Scheduler.Worker2 implements Disposable {
    public final ScheduledExecutorService executor;

    /**
     * Volatile so a dispose on one thread is seen by schedule calls on others.
     */
    public volatile boolean disposed;

    public ScheduledWorker(ThreadFactory threadFactory) {
        this.executor = ScheduledExecutorPurger.newPurgingExecutor(threadFactory);
    }

    @Override
    public Disposable schedule(Runnable action) {
        // A zero delay takes the immediate submit path, so the null unit is never read.
        return schedule(action, 0L, null);
    }

    @Override
    public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return scheduleActual(action, delayTime, unit, null);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }

    /**
     * With a parent whose isPending rejects the task, the task comes back unscheduled. If the
     * executor rejects it, the parent's accepts is called with it and the error goes to
     * CoroutineBuilders.onError; the task is returned without a future.
     */
    public DisposableFutureTask scheduleActual(Runnable run, long delayTime, TimeUnit unit, ItemFilter parent) {
        ObjectHelper.requireNonNull(run, "run is null");

        DisposableFutureTask sr = new DisposableFutureTask(run, parent);

        if (parent != null) {
            if (!parent.isPending(sr)) {
                return sr;
            }
        }

        Future<?> f;
        try {
            if (delayTime <= 0) {
                f = executor.submit((Callable<Object>)sr);
            } else {
                f = executor.schedule((Callable<Object>)sr, delayTime, unit);
            }
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            if (parent != null) {
                parent.accepts(sr);
            }
            CoroutineBuilders.onError(ex);
        }

        return sr;
    }
}
