/*
 * Captures one transition between two tracked events, with its time and notify flag, so the
 * owner's handleTransition can run later; the final argument is always null.
 */
package unnamed;

public final class RunnableCall implements Runnable {
    public final PendingTaskHolder owner;
    public final TrackedEvent from;
    public final TrackedEvent to;
    public final long time;
    public final boolean notify;

    public RunnableCall(PendingTaskHolder owner, TrackedEvent eventFrom, TrackedEvent eventTo, long time, boolean notify) {
        this.owner = owner;
        this.from = eventFrom;
        this.to = eventTo;
        this.time = time;
        this.notify = notify;
    }

    @Override
    public final void run() {
        owner.handleTransition(from, to, time, notify, null);
    }
}
