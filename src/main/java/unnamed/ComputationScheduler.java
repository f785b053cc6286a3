/*
 * The constructor builds the pool once, sized from availableProcessors with a minimum of 1.
 * createWorker wraps a pool entry in an EventLoopWorker, which passes each task together with its
 * own task set to the shared ScheduledWorker, so several workers can share one pool entry.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shares one single-thread worker per processor; each created worker takes the next one in turn.
 */
public final class ComputationScheduler extends Scheduler {
    /**
     * The thread priority comes from the rx2.computation-priority system property, default
     * NORM_PRIORITY, clamped to MIN_PRIORITY..MAX_PRIORITY: a value of 20 becomes 10.
     */
    public static final RxThreadFactory THREAD_FACTORY = new RxThreadFactory("RxComputationThreadPool",
            Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.computation-priority", Thread.NORM_PRIORITY))), true);

    public final ScheduledWorker[] pool;
    public final AtomicInteger next = new AtomicInteger();

    public ComputationScheduler() {
        pool = new ScheduledWorker[Math.max(1, Runtime.getRuntime().availableProcessors())];
        for (int i = 0; i < pool.length; i++) {
            pool[i] = new ScheduledWorker(THREAD_FACTORY);
        }
    }

    @Override
    public Scheduler.Worker2 createWorker() {
        // Masking with Integer.MAX_VALUE drops the sign bit, so once the counter wraps to
        // Integer.MIN_VALUE the index is 0, not negative. With 4 entries, a count of 5 picks index
        // 1.
        return new EventLoopWorker(pool[(next.getAndIncrement() & Integer.MAX_VALUE) % pool.length], null);
    }

    /**
     * Runs its tasks on a shared thread worker and tracks them, so disposing it cancels only its
     * own tasks; onDispose then runs once.
     */
    public static final class EventLoopWorker extends Scheduler.Worker2 {
        public final ScheduledWorker poolWorker;
        public final CompositeDisposable2 tasks = new CompositeDisposable2();
        public final Runnable onDispose;
        /**
         * Volatile, so schedule calls on other threads see a dispose.
         */
        public volatile boolean disposed;

        public EventLoopWorker(ScheduledWorker poolWorker, Runnable onDispose) {
            this.poolWorker = poolWorker;
            this.onDispose = onDispose;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // Once disposed, new tasks are not scheduled and get EmptyDisposable.INSTANCE back.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            return poolWorker.scheduleActual(run, delay, unit, tasks);
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                tasks.dispose();
                if (onDispose != null) {
                    onDispose.run();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
