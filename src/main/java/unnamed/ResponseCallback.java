package unnamed;

/**
 * Told how a request ended: with an error (and whether it was cancelled), or with success.
 * Request layers that only know that a response arrived call {@link #onComplete()}.
 */
public interface ResponseCallback {
    void onError(boolean cancelled, String message);

    void onSuccess();

    default void onComplete() {
        onSuccess();
    }
}
