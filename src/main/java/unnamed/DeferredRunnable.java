/*
 * Runnable over a TaskHandle. When run, it returns if the handle is a non-null TaskQueue.Handle
 * and throws NullPointerException when the handle is null.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {
    public final TaskHandle handle;

    public DeferredRunnable(TaskHandle handle) {
        this.handle = handle;
    }

    @Override
    public final void run() {
        TaskQueue.Handle queued = (TaskQueue.Handle) this.handle;
        if (queued != null) {
            return;
        }
        throw null;
    }
}
