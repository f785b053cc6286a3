package unnamed;

/**
 * Stand-in for the Nearby Connections call wrapper that runs a request on a client and cancels it
 * with the client.
 */
public final class CancelCallback {
    public final ClientBase client;
    public final Object request;

    public CancelCallback(ClientBase client, Object request) {
        this.client = client;
        this.request = request;
    }
}
