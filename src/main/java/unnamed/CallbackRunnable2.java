package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Passes the finished task to the listener of the source, if one is set.
 */
public final class CallbackRunnable2 implements Runnable {

    public final TaskSource source;
    public final Task task;

    public CallbackRunnable2(final TaskSource source, final Task task) {
        this.source = source;
        this.task = task;
    }

    @Override public final void run() {
        final TaskSource source = this.source;
        final Task task = this.task;

        // Holds the source lock so the listener cannot be cleared or replaced while it is being
        // called.
        synchronized (source.lock) {
            if (source.listener != null) {
                source.listener.onComplete(task);
            }
        }
    }
}
