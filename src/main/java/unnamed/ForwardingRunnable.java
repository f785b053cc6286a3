/*
 * Adapts a callback to Runnable by casting the target to TaskCallback and calling handle.
 */
package unnamed;

public final class ForwardingRunnable implements Runnable {
    public final TaskHost.Callback target;

    public ForwardingRunnable(TaskHost.Callback target) {
        this.target = target;
    }

    /**
     * A target that is not a TaskCallback fails here with ClassCastException.
     */
    @Override public final void run() {
        ((TaskCallback) target).handle();
    }
}
