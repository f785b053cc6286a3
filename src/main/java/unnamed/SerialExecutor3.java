/*
 * Runs submitted tasks one at a time, in order, on the delegate executor. Each task is wrapped so
 * that when it finishes, even by throwing, it starts the next queued task. A new task starts the
 * chain only when no task is active.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor3 implements Executor {
    public Runnable active;
    public final Executor delegate;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public SerialExecutor3(Executor executor) {
        this.delegate = executor;
    }

    public synchronized void scheduleNext() {
        // An empty queue leaves active null, so the next execute call restarts the chain.
        this.active = this.queue.poll();
        if (this.active != null) {
            this.delegate.execute(this.active);
        }
    }

    @Override
    public synchronized void execute(final Runnable runnable) {
        this.queue.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    SerialExecutor3.this.scheduleNext();
                }
            }
        });
        if (this.active == null) {
            scheduleNext();
        }
    }
}
