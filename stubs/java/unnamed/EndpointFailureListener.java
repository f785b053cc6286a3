package unnamed;

/**
 * Stand-in for the Nearby Connections failure listener of a connection request: a failed request
 * drops the endpoint from the client's pending set.
 */
public final class EndpointFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final ClientBase client;
    public final String endpointId;

    public EndpointFailureListener(ClientBase client, String endpointId) {
        this.client = client;
        this.endpointId = endpointId;
    }

    @Override
    public void onFailure(Exception exception) {
        client.removePendingEndpoint(endpointId);
    }
}
