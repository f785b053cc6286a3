/*
 * Runnable that sets the holder's pendingTask to null each time it runs.
 */
package unnamed;

public final class ClearPendingRunnable implements Runnable {

    public final PendingTaskHolder owner;

    public ClearPendingRunnable(PendingTaskHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.pendingTask = null;
    }
}
