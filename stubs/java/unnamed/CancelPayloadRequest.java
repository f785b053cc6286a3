package unnamed;

/** Stand-in for the Nearby Connections cancel-payload call: the id of the payload to cancel. */
public final class CancelPayloadRequest {
    public final long payloadId;

    public CancelPayloadRequest(long payloadId) {
        this.payloadId = payloadId;
    }
}
