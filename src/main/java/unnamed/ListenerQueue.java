/*
 * Holds listeners waiting for a task result and delivers that result to them. enqueue appends
 * under the lock and creates the queue on first use. flush drains the queue one listener at a
 * time, calling each one outside the lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public final class ListenerQueue<TResult> {
    public Queue<QueuedListener<TResult>> pendingListeners;
    public boolean completed;
    public final Object lock = new Object();

    public final void flush(TaskResult result) {
        synchronized(this.lock) {
            // Only one flush drains at a time; a flush made while another is draining, or before
            // any listener was enqueued, returns at once.
            if (this.pendingListeners != null && !this.completed) {
                this.completed = true;
            } else {
                return;
            }
        }

        while(true) {
            QueuedListener<TResult> listener;
            synchronized(this.lock) {
                listener = this.pendingListeners.poll();
                if (listener == null) {
                    // Reset once the queue is empty so a later flush delivers listeners enqueued
                    // afterwards; listeners added during a drain are picked up by that same drain.
                    this.completed = false;
                    return;
                }
            }

            listener.onComplete(result);
        }
    }

    public final void enqueue(QueuedListener<TResult> listener) {
        synchronized(this.lock) {
            if (this.pendingListeners == null) {
                this.pendingListeners = new ArrayDeque<>();
            }

            this.pendingListeners.add(listener);
        }
    }
}
