/*
 * Calls prepare on the dispatcher with the message, then hands the same message, start id, timeout
 * and link flag to the static dispatch, with false passed as the fifth argument.
 */
package unnamed;

/**
 * Prepares a {@link MessageDispatcher} for a message and then dispatches it.
 */
public final class DeferredTask implements Runnable {
    public final MessageDispatcher target;
    public final DispatchMessage message;
    public final int startId;
    public final long timeoutMillis;
    public final boolean isLink;

    public DeferredTask(MessageDispatcher target,
                        DispatchMessage message,
                        int startId,
                        long timeoutMillis, boolean isLink) {
        this.target = target;
        this.message = message;
        this.startId = startId;
        this.timeoutMillis = timeoutMillis;
        this.isLink = isLink;
    }

    @Override
    public final void run() {
        this.target.prepare(message);
        MessageDispatcher.dispatch(target, message, startId, timeoutMillis, false, isLink);
    }
}
