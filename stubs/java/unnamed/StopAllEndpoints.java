package unnamed;

/** Stand-in for the Nearby Connections stop-all-endpoints operation: forgets every endpoint. */
public final class StopAllEndpoints {
    public static final ClientOperation OPERATION = client -> {
        client.pendingEndpoints.clear();
        client.connectedEndpoints.clear();
    };

    private StopAllEndpoints() {
    }
}
