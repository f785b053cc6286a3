package unnamed;

/** Stand-in for the Nearby Connections cancel-payload call for one payload id. */
public final class CancelPayloadRequest {
    public final long payloadId;

    public CancelPayloadRequest(long payloadId) {
        this.payloadId = payloadId;
    }
}
