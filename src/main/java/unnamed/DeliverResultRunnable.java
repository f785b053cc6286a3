/*
 * Runnable that hands a task's result to the host's listener. It reads and calls the listener
 * while holding the host's lock, and with no listener set it delivers nothing and never calls
 * getResult.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class DeliverResultRunnable implements Runnable {
    public final Task task;
    public final CompletionNotifier host;

    public DeliverResultRunnable(final CompletionNotifier host, final Task task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.host.lock) {
            if (this.host.listener != null) {
                this.host.listener.onComplete(this.task.getResult());
            }
        }
    }
}
