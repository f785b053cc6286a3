package unnamed;

/** Stand-in for the Nearby Connections call wrapper that runs a send-payload request on a client. */
public final class SendPayloadTask {
    public final ClientBase client;
    public final PayloadRequest request;

    public SendPayloadTask(ClientBase client, PayloadRequest request) {
        this.client = client;
        this.request = request;
    }
}
