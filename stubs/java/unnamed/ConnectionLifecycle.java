package unnamed;

/**
 * Stand-in for the Nearby Connections connection lifecycle callback: told when a connection to an
 * endpoint is initiated, resolved and lost.
 */
public abstract class ConnectionLifecycle {
    public abstract void onConnectionInitiated(String endpointId, ConfigEntry connectionInfo);

    public abstract void onConnectionResult(String endpointId, ConnectionOutcome result);

    public abstract void onDisconnected(String endpointId);
}
