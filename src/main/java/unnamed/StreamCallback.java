package unnamed;

/**
 * Receives the outcome of loading a news feed stream page: the loaded items, or an error.
 */
public interface StreamCallback {
    void onError();

    void onResult(StreamResult result);
}
