/*
 * Fires the owner's pending work only when run off the main thread; on the main thread it posts
 * itself again through the repository.
 */
package unnamed;

public final class ResetRunnable2 implements Runnable {

    public final DelayedRunnable owner;
    public final AppServices2 task;

    public ResetRunnable2(DelayedRunnable owner, AppServices2 task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        task.getNetwork();
        if (!MainThread.isMainThread()) {
            // scheduledAt is cleared before firing, and fire runs only if it was nonzero, so a
            // repeated run does nothing.
            boolean hadWork = (owner.scheduledAt != 0L);
            owner.scheduledAt = 0L;
            if (hadWork) {
                owner.fire();
            }
            return;
        }
        task.getRepository().post(this);
    }
}
