package unnamed;

/** Stand-in for the Nearby Connections send-payload call: the name it goes under and the payload to send. */
public final class PayloadRequest {
    public final String fileName;
    public final Payload payload;

    public PayloadRequest(String fileName, Payload payload) {
        this.fileName = fileName;
        this.payload = payload;
    }
}
