/*
 * Runs a task over and over on an executor: each call runs it and then submits this object again.
 * The futures of the first run and of the latest resubmission sit in two atomic slots. dispose
 * swaps both slots to CANCELLED and cancels what they held, and any future stored after that is
 * cancelled at once.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs the task and submits itself again at once, for periodic work with no period; disposing
 * cancels both the first run and the pending next one.
 */
public final class InstantPeriodicTask implements Callable<Void>, Disposable {

    /**
     * Marker compared by identity to tell that a slot has been disposed.
     */
    public static final FutureTask<Void> CANCELLED = new FutureTask<>((Runnable) Functions.EMPTY_ACTION, null);

    public final Runnable task;
    public final ExecutorService executor;
    public final AtomicReference<Future<?>> first = new AtomicReference<>();
    public final AtomicReference<Future<?>> rest = new AtomicReference<>();
    public Thread runner;

    public InstantPeriodicTask(Runnable task, ExecutorService executor) {
        this.task = task;
        this.executor = executor;
    }

    @Override
    public Void call() throws Exception {
        // Recorded so that cancelling from inside the task does not interrupt its own thread.
        runner = Thread.currentThread();
        try {
            task.run();
            // If dispose ran meanwhile, this new future is cancelled at once, which ends the loop.
            setFuture(rest, executor.submit(this));
            runner = null;
        } catch (Throwable ex) {
            runner = null;
            // A task that throws is not resubmitted, so the loop stops here.
            CoroutineBuilders.onError(ex);
        }
        return null;
    }

    /** Keeps the future of the first run. */
    public void setFuture(Future<?> future) {
        setFuture(first, future);
    }

    public void setFuture(AtomicReference<Future<?>> field, Future<?> future) {
        for (;;) {
            Future<?> current = field.get();
            if (current == CANCELLED) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
            // Retries on a lost race so that a concurrent CANCELLED is never overwritten.
            if (field.compareAndSet(current, future)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        Future<?> current = first.getAndSet(CANCELLED);
        if (current != null && current != CANCELLED) {
            current.cancel(runner != Thread.currentThread());
        }
        current = rest.getAndSet(CANCELLED);
        if (current != null && current != CANCELLED) {
            current.cancel(runner != Thread.currentThread());
        }
    }

    @Override
    public boolean isDisposed() {
        // Checking one slot is enough, because dispose sets both.
        return first.get() == CANCELLED;
    }
}
