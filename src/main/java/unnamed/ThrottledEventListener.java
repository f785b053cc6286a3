/*
 * Wraps a ConnectionLifecycle and keeps the client's listener set in step with connection events
 * before forwarding each event to the delegate. A listener is added on initiation when the entry
 * is enabled, and removed on disconnect or on an unsuccessful result.
 */
package unnamed;

public final class ThrottledEventListener extends ConnectionLifecycle {
    public final ClientBase client;
    public final ConnectionLifecycle delegate;

    public ThrottledEventListener(final ClientBase client, final ConnectionLifecycle delegate) {
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public final void onDisconnected(final String s) {
        this.client.removeListener(s);
        this.delegate.onDisconnected(s);
    }

    @Override
    public final void onConnectionInitiated(final String s, final ConfigEntry configEntry) {
        if (configEntry.enabled) {
            this.client.addListener(s);
        }
        this.delegate.onConnectionInitiated(s, configEntry);
    }

    @Override
    public final void onConnectionResult(final String s, final ConnectionOutcome outcome) {
        if (!outcome.status.isSuccess()) {
            this.client.removeListener(s);
        }
        this.delegate.onConnectionResult(s, outcome);
    }
}
