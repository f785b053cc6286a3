/*
 * A scheduler backed by one ScheduledExecutorService built from the SINGLE thread factory. Workers
 * share that executor and add every task to their own composite, so disposing a worker disposes
 * its tasks. Direct and periodic scheduling skip that tracking. A rejected submission is reported
 * through CoroutineBuilders.onError and returns the empty disposable.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends Scheduler {
    /**
     * A pool created and shut down at class load, so any task submitted to it is rejected.
     */
    public static final ScheduledExecutorService SHUTDOWN_EXECUTOR;
    /**
     * Priority comes from the rx2.single-priority system property, default 5, clamped to 1..10.
     * Example: 20 becomes 10 and 0 becomes 1.
     */
    public static final RxThreadFactory SINGLE = new RxThreadFactory("RxSingleScheduler", Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5).intValue())), true);
    public final AtomicReference<ScheduledExecutorService> executorRef = new AtomicReference<>();

    public static final class SingleWorker extends Scheduler.Worker2 {
        /**
         * Volatile, so a dispose on one thread is seen by schedule on another.
         */
        public volatile boolean disposed;
        public final ScheduledExecutorService executor;
        public final CompositeDisposable2 tasks;

        public SingleWorker(ScheduledExecutorService scheduledExecutorService) {
            this.executor = scheduledExecutorService;
            this.tasks = new CompositeDisposable2();
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void dispose() {
            // Disposing twice has no further effect.
            if (!this.disposed) {
                this.disposed = true;
                this.tasks.dispose();
            }
        }

        @Override
        public Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
            Future<?> schedule;
            EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
            // A disposed worker schedules nothing and returns the empty disposable.
            if (this.disposed) {
                return emptyDisposable;
            }
            Preconditions3.requireNonNull(runnable, "run is null");
            DisposableFutureTask task = new DisposableFutureTask(runnable, this.tasks);
            // Added to tasks before submission, so disposing the worker disposes this task even if
            // it has not started.
            this.tasks.add(task);
            try {
                // A delay of zero or less submits at once; otherwise the task waits for the delay.
                if (delay <= 0) {
                    schedule = this.executor.submit((Callable) task);
                } else {
                    schedule = this.executor.schedule((Callable) task, delay, timeUnit);
                }
                task.setFuture(schedule);
                return task;
            } catch (RejectedExecutionException e) {
                // A rejection disposes the whole worker, which disposes every task it tracks.
                dispose();
                CoroutineBuilders.onError(e);
                return emptyDisposable;
            }
        }
    }

    static {
        ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(0);
        SHUTDOWN_EXECUTOR = newScheduledThreadPool;
        newScheduledThreadPool.shutdown();
    }

    public SingleScheduler() {
        // lazySet is enough here, since the reference is read only after construction.
        this.executorRef.lazySet(ScheduledExecutorPurger.newPurgingExecutor(SINGLE));
    }

    @Override
    public Scheduler.Worker2 createWorker() {
        return new SingleWorker(this.executorRef.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit timeUnit) {
        Future<?> future;
        Preconditions3.requireNonNull(runnable, "run is null");
        DirectTask task = new DirectTask(runnable);
        try {
            // Same immediate-or-delayed choice as the worker, but the task is not tracked by any
            // composite.
            if (delay <= 0) {
                future = this.executorRef.get().submit(task);
            } else {
                future = this.executorRef.get().schedule(task, delay, timeUnit);
            }
            task.setFuture(future);
            return task;
        } catch (RejectedExecutionException e) {
            CoroutineBuilders.onError(e);
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    public Disposable schedulePeriodicallyDirect(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        Preconditions3.requireNonNull(runnable, "run is null");
        // A period of 0 or less uses an InstantPeriodicTask that is given the executor and started
        // once by submit or schedule. A positive period uses scheduleAtFixedRate.
        if (period <= 0) {
            ScheduledExecutorService scheduledExecutorService = this.executorRef.get();
            InstantPeriodicTask task = new InstantPeriodicTask(runnable, scheduledExecutorService);
            try {
                Future<?> future;
                if (initialDelay <= 0) {
                    future = scheduledExecutorService.submit(task);
                } else {
                    future = scheduledExecutorService.schedule(task, initialDelay, timeUnit);
                }
                task.setFuture(future);
                return task;
            } catch (RejectedExecutionException e) {
                CoroutineBuilders.onError(e);
                return emptyDisposable;
            }
        } else {
            TrackedRunnable task = new TrackedRunnable(runnable);
            try {
                task.setFuture(this.executorRef.get().scheduleAtFixedRate(task, initialDelay, period, timeUnit));
                return task;
            } catch (RejectedExecutionException e2) {
                CoroutineBuilders.onError(e2);
                return emptyDisposable;
            }
        }
    }
}
