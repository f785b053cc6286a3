/*
 * A Runnable that stores the given value as the tracker's minimum session duration setting, then
 * logs an info message with that value.
 */
package unnamed;

public final class SessionDurationTask implements Runnable {

    public final SessionTracker notifier;

    public final long divisor;

    public SessionDurationTask(SessionTracker notifier, long divisor) {
        this.notifier = notifier;
        this.divisor = divisor;
    }

    @Override
    public void run() {
        notifier.getSettings().minDuration.set(divisor);
        notifier.getLogger().info.log("Minimum session duration set", divisor);
    }
}
