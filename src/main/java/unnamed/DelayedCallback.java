/*
 * A Runnable that, when run, passes the timestamp captured at construction to its target's
 * onTimestamp, so that call can be posted and delivered later.
 */
package unnamed;

public final class DelayedCallback implements Runnable {
    public final TimedCallbackTarget owner;
    public final long timestamp;

    public DelayedCallback(TimedCallbackTarget target, long timestamp) {
        this.owner = target;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.onTimestamp(this.timestamp);
    }
}
