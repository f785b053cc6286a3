package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Schedules {@link Runnable} tasks on the {@link Worker2} instances created by {@link #createWorker()}.
 */
public abstract class Scheduler {

    /**
     * The tolerance for a clock drift in nanoseconds where the periodic scheduler will rebase.
     * <p>
     * The associated system parameter, {@code rx2.scheduler.drift-tolerance}, expects its value in minutes.
     */
    public static final long DRIFT_TOLERANCE_NANOS = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));

    /**
     * Creates and returns a {@link Worker2}.
     *
     * @return the worker
     */
    public abstract Worker2 createWorker();



    /**
     * Schedules the given task without delay.
     *
     * @param run the action
     * @return the Disposable that can be used for cancelling the action.
     */
    public Disposable scheduleDirect(Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Schedules the given task with the given delay on a new worker, which is disposed once the task has run.
     *
     * @param run   the action
     * @param delay The amount of time the action should be delayed for.
     * @param unit  The time unit of <code>delay</code>
     * @return A Disposable that can be used to cancel the action.
     */
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // Each direct task gets its own worker, and ScheduledRunnable disposes that worker once
        // the task has run.
        final Worker2 worker = createWorker();
        ObjectHelper.requireNonNull(run, "run is null");
        final ScheduledRunnable task = new ScheduledRunnable(run, worker);
        worker.schedule(task, delay, unit);
        return task;
    }


    /**
     * Schedules a periodic execution of the given task with the given initial delay and period.
     *
     * @param run          the task to execute
     * @param initialDelay the initial delay
     * @param period       the period between each periodic runs
     * @param unit         the time unit of initialDelay and period
     * @return the Disposable instance to cancel the periodic execution
     * @throws NullPointerException if run is null
     * @see #scheduleDirect
     */
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        final Disposable noop = EmptyDisposable.INSTANCE;

        Worker2 w = createWorker();

        ObjectHelper.requireNonNull(run, "run is null");
        DisposableRunnable periodicTask = new DisposableRunnable(run, w);

        // sd wraps first. The first run is stored in first, and each later run is swapped into sd
        // by PeriodicTask, so disposing sd cancels whichever run is pending.
        SequentialDisposable first = new SequentialDisposable();
        final SequentialDisposable sd = new SequentialDisposable(first);
        ObjectHelper.requireNonNull(periodicTask, "run is null");
        long periodNanos = unit.toNanos(period);
        long firstNowNanos = w.now(TimeUnit.NANOSECONDS);
        // Example: now 1000 s and initialDelay 2 s give a first start of 1002 s, expressed in
        // nanoseconds.
        long firstStartNanos = unit.toNanos(initialDelay) + firstNowNanos;
        Worker2.PeriodicTask repeatingTask = w.new PeriodicTask(firstStartNanos, periodicTask, firstNowNanos, sd, periodNanos);
        Disposable task = w.schedule(repeatingTask, initialDelay, unit);
        // An EmptyDisposable result means the worker did not accept the task. In that case it is
        // returned unchanged.
        if (task != noop) {
            DisposableHelper.replace(first, task);
            task = sd;
        }
        if (task == noop) {
            return task;
        }
        return periodicTask;
    }


    public static final class ScheduledRunnable implements Disposable, Runnable {

        /**
         * The thread currently running the task.
         */
        public Thread runnerThread;

        public final Runnable task;

        public final Worker2 worker;

        public ScheduledRunnable(Runnable task, Worker2 worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }

        @Override
        public void dispose() {
            // When the task disposes itself on its own thread with a ScheduledWorker, the executor
            // is shut down directly instead of calling worker.dispose(). The disposed flag makes
            // this happen once only.
            if (runnerThread == Thread.currentThread() && worker instanceof ScheduledWorker) {
                ScheduledWorker tw = (ScheduledWorker) worker;
                if (!tw.disposed) {
                    tw.disposed = true;
                    tw.executor.shutdown();
                }
            } else {
                worker.dispose();
            }
        }

        @Override
        public void run() {
            // Recorded before running so that a dispose() made from inside the task can detect its
            // own thread.
            runnerThread = Thread.currentThread();
            try {
                task.run();
            } finally {
                // The worker is disposed even when the task throws, and the thread reference is
                // cleared afterwards.
                dispose();
                runnerThread = null;
            }
        }
    }


    /**
     * Runs the task unless disposed; a failing task disposes the worker.
     */
    public static final class DisposableRunnable implements Disposable, Runnable {
        public final Runnable task;

        public final Worker2 worker;

        /**
         * Volatile, so that a dispose on one thread is seen by run() on another.
         */
        public volatile boolean disposed;

        public DisposableRunnable(Runnable task, Worker2 worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public void run() {
            if (!disposed) {
                try {
                    task.run();
                } catch (Throwable e) {
                    // Fatal errors are rethrown as they are. Other errors dispose the worker and
                    // are rethrown in wrapped form.
                    AsyncTasks.throwIfFatal(e);
                    worker.dispose();
                    throw ExceptionHelper.wrapOrThrow(e);
                }
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /**
     * Executes scheduled tasks and can be disposed.
     */
    public abstract static class Worker2 implements Disposable {
        /**
         * Returns the current time of the worker, based on {@link System#currentTimeMillis()}.
         *
         * @param unit the output time unit
         * @return the current time in the given unit
         */
        public long now(TimeUnit unit) {
            // Millisecond resolution from the wall clock. In nanoseconds the value is always a
            // multiple of 1,000,000, and it can jump when the clock is changed.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        /**
         * Queues the task for execution without any delay.
         *
         * @param run the Runnable instance representing the task itself.
         * @return the Disposable instance to be able to cancel the task
         */
        public Disposable schedule(Runnable run) {
            return schedule(run, 0, TimeUnit.NANOSECONDS);
        }

        /**
         * Schedule a task with the given delay.
         *
         * @param run   the task to execute
         * @param delay the initial time to wait before running the task
         * @param unit  the time unit of the delay
         * @return the Disposable instance that lets one cancel this particular task.
         */
        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

        /**
         * Reschedules itself after each run, aiming at startNanos + count * period so that late
         * runs do not add up to drift.
         */
        public final class PeriodicTask implements Runnable {
            public long startNanos;
            public long count;
            public final Runnable task;
            public final SequentialDisposable disposables;
            public final long periodNanos;

            public long lastRunNanos;

            public PeriodicTask(long firstStartNanos, Runnable task, long firstNowNanos, SequentialDisposable disposables, long periodNanos) {
                this.task = task;
                this.disposables = disposables;
                this.periodNanos = periodNanos;
                this.lastRunNanos = firstNowNanos;
                this.startNanos = firstStartNanos;
            }

            @Override
            public void run() {
                // If the task throws, the exception propagates and no further run is scheduled.
                task.run();

                if (!disposables.isDisposed()) {
                    long nextTick;

                    long nowNanos = now(TimeUnit.NANOSECONDS);
                    // If the clock moved in a direction quite a bit, rebase the repetition period
                    if (nowNanos + DRIFT_TOLERANCE_NANOS < lastRunNanos || nowNanos >= lastRunNanos + periodNanos + DRIFT_TOLERANCE_NANOS) {
                        nextTick = nowNanos + periodNanos;
                        // After the rebase, startNanos + count * period still equals nextTick, so
                        // later ticks continue from the new base.
                        startNanos = nextTick - (periodNanos * (++count));
                    } else {
                        // Example: startNanos 1000 s, period 60 s and count becoming 3 give 1180
                        // s, however late this run was.
                        nextTick = startNanos + (++count * periodNanos);
                    }
                    lastRunNanos = nowNanos;

                    // Negative when the run is behind schedule.
                    long delay = nextTick - nowNanos;
                    // Keeps sd pointing at the newest pending run.
                    DisposableHelper.replace(disposables, schedule(this, delay, TimeUnit.NANOSECONDS));
                }
            }
        }
    }
}
