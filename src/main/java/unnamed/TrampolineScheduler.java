/*
 * Gives each worker its own due-time queue and lets the schedule call that raises the worker's
 * in-progress count from zero drain that queue on its own thread, sleeping until each task is due.
 * Calls made while a drain runs, including calls from inside a running task, only enqueue and
 * return, so tasks never nest on the stack. Tasks leave the queue earliest due time first, with
 * scheduling order breaking ties.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on the calling thread, after the tasks that the current one is running have
 * finished, in order of due time and then of scheduling.
 */
public final class TrampolineScheduler extends Scheduler {
    public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    @Override
    public Scheduler.Worker2 createWorker() {
        // Each call builds a new worker with an empty queue, so tasks are ordered only against
        // others scheduled through the same worker.
        return new TrampolineWorker();
    }

    public static final class TrampolineWorker extends Scheduler.Worker2 {
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();
        /**
         * Counts schedule calls that no drain has accounted for yet; the caller that moves it from
         * 0 to 1 does the draining.
         */
        public final AtomicInteger wip = new AtomicInteger();
        public final AtomicInteger counter = new AtomicInteger();
        public volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // The due time is absolute; a delay of 0 or less makes the task due at once, because
            // the wait below is then not positive.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);
            TimedRunnable timed = new TimedRunnable(run, execTime, counter.incrementAndGet());
            queue.add(timed);
            // A drain already running on this thread (or another) picks the task up.
            if (wip.getAndIncrement() != 0) {
                return timed;
            }
            int missed = 1;
            for (;;) {
                for (;;) {
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        break;
                    }
                    if (!polled.disposed) {
                        long wait = polled.execTime - now(TimeUnit.MILLISECONDS);
                        if (wait > 0) {
                            try {
                                Thread.sleep(wait);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                CoroutineBuilders.onError(e);
                                return EmptyDisposable.INSTANCE;
                            }
                        }
                        if (!polled.disposed) {
                            polled.run.run();
                        }
                    }
                }
                // Subtracts the calls this pass accounted for; tasks from calls made during the
                // pass were already drained by the inner loop. For example, wip is 3 after two
                // calls during the first pass, so missed becomes 2, one more pass finds the queue
                // empty, and the count returns to 0.
                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    return timed;
                }
            }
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

    public static final class TimedRunnable implements Comparable<TimedRunnable>, Disposable {
        public final Runnable run;
        public final long execTime;
        public final int count;
        public volatile boolean disposed;

        public TimedRunnable(Runnable run, long execTime, int count) {
            this.run = run;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            int result = Long.compare(execTime, that.execTime);
            return result != 0 ? result : Integer.compare(count, that.count);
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
}
