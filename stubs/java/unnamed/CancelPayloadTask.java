package unnamed;

/** Stand-in for the Nearby Connections call wrapper that runs a cancel-payload request on a client. */
public final class CancelPayloadTask {
    public final ClientBase client;
    public final CancelPayloadRequest request;

    public CancelPayloadTask(ClientBase client, CancelPayloadRequest request) {
        this.client = client;
        this.request = request;
    }
}
