/*
 * Holds the Future of a task in an atomic reference, with two shared sentinel tasks that mark the
 * finished and disposed states. setFuture stores a new future by compare-and-set, retrying on
 * races, and cancels it at once if the holder is already disposed. dispose swaps in the disposed
 * sentinel and cancels the previous future.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {

    public static final FutureTask<Void> finishedTask = new FutureTask<>((Runnable) Functions.EMPTY_ACTION, null);
    public static final FutureTask<Void> disposedTask = new FutureTask<>((Runnable) Functions.EMPTY_ACTION, null);

    public final Runnable task;

    public Thread runner;

    public FutureDisposable(Runnable task) {
        this.task = task;
    }

    public final void setFuture(Future<?> future) {
        for (; ; ) {
            Future<?> old = get();
            boolean interrupt;
            if (old == finishedTask) {
                return;
            } else if (old == disposedTask) {
                // Cancelling from any other thread interrupts the runner, while the runner
                // cancelling its own future does not interrupt itself.
                interrupt = runner != Thread.currentThread();
                future.cancel(interrupt);
                return;
            } else if (compareAndSet(old, future)) {
                return;
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> future = get();
        return future == finishedTask || future == disposedTask;
    }

    @Override
    public final void dispose() {
        Future<?> future = get();
        if (future == finishedTask || future == disposedTask) {
            return;
        }
        // Only the thread that wins the swap cancels, and a null previous value means no future
        // was set yet, so nothing is cancelled.
        if (compareAndSet(future, disposedTask) && future != null) {
            future.cancel(runner != Thread.currentThread());
        }
    }
}
