package unnamed;

/** Stand-in for the Nearby Connections reject-connection call for one endpoint. */
public final class RejectRequest {
    public final String endpointId;

    public RejectRequest(String endpointId) {
        this.endpointId = endpointId;
    }
}
