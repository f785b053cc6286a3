package unnamed;

/**
 * An HTTP response together with the value it was fetched for, so that the receiver knows which
 * request a response answers.
 */
public class PayloadResponse<T> {
    public final T payload;
    public final HttpResponse response;

    public PayloadResponse(T payload, HttpResponse response) {
        this.payload = payload;
        this.response = response;
    }
}
