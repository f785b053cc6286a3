package unnamed;

/**
 * What an HTTP request running on the network client's pool tells the client: that it failed, or
 * that it is done (with or without a response).
 */
public interface RequestCallback {
    void onRequestError(RequestTypes.Request.ErrorType type, boolean retryable);

    void onRequestFinished();
}
