/*
 * Wraps a Runnable so it can run on an executor and be disposed from any thread, coordinating
 * through atomic slots with lock-free compare-and-set loops. The future slot goes from null to the
 * Future, then to FINISHED, CANCELLED or INTERRUPTED. The parent slot goes to FINISHED or
 * DISPOSED. Whichever transition wins the parent slot calls the parent's isDone once.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

// Slot 0 holds the parent container, slot 1 the future, slot 2 the running thread.
public final class DisposableFutureTask extends AtomicReferenceArray<Object> implements Runnable, Callable<Object>, Disposable {

    public final Runnable runnable;

    public static final Object DISPOSED = new Object();

    public static final Object CANCELLED = new Object();

    public static final Object INTERRUPTED = new Object();

    public static final Object FINISHED = new Object();

    public DisposableFutureTask(Runnable runnable, ItemFilter hook) {
        super(3);
        this.runnable = runnable;
        this.lazySet(0, hook);
    }

    /**
     * If dispose ran before the Future arrived, the stored marker cancels it at once, interrupting
     * only for INTERRUPTED. After FINISHED the Future is ignored.
     */
    public void setFuture(Future<?> future) {
        for (;;) {
            Object o = this.get(1);
            if (o == FINISHED) {
                break;
            }
            if (o == CANCELLED) {
                future.cancel(false);
                break;
            } else if (o == INTERRUPTED) {
                future.cancel(true);
                break;
            }
            if (this.compareAndSet(1, o, future)) {
                break;
            }
        }
    }

    @Override
    public Object call() {
        this.run();
        return null;
    }

    @Override
    public boolean isDisposed() {
        Object o = this.get(0);
        return o == DISPOSED || o == FINISHED;
    }

    @Override
    public void dispose() {
        for (;;) {
            Object o = this.get(1);
            if (o == FINISHED || o == CANCELLED || o == INTERRUPTED) {
                break;
            }
            // A task that disposes itself from its own running thread cancels without interrupting
            // itself; any other thread interrupts.
            boolean interrupt = this.get(2) != Thread.currentThread();
            if (this.compareAndSet(1, o, interrupt ? INTERRUPTED : CANCELLED)) {
                if (o != null) {
                    ((Future)o).cancel(interrupt);
                }
                break;
            }
        }

        for (;;) {
            Object o = this.get(0);
            // A null parent means there is no one to notify.
            if (o == FINISHED || o == DISPOSED || o == null) {
                break;
            }
            if (this.compareAndSet(0, o, DISPOSED)) {
                ((ItemFilter)o).isDone(this);
                break;
            }
        }
    }

    @Override
    public void run() {
        // Recorded so dispose can tell whether it is called from inside run.
        this.lazySet(2, Thread.currentThread());
        try {
            try {
                this.runnable.run();
            } catch (Throwable ex) {
                // Errors go to onError instead of propagating, and the finally block then runs the
                // completion steps.
                CoroutineBuilders.onError(ex);
            }
        } finally {
            this.lazySet(2, null);

            Object o = this.get(0);
            if (o != DISPOSED && this.compareAndSet(0, o, FINISHED)) {
                if (o != null) {
                    ((ItemFilter)o).isDone(this);
                }
            }

            // CANCELLED and INTERRUPTED are left in place, so a Future that setFuture receives
            // later is still cancelled.
            for (;;) {
                o = this.get(1);
                if (o == CANCELLED || o == INTERRUPTED) {
                    break;
                }
                if (this.compareAndSet(1, o, FINISHED)) {
                    break;
                }
            }
        }
    }
}
