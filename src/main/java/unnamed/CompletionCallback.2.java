package unnamed;

/**
 * Exactly one of the two methods is expected per operation.
 */
public interface CompletionCallback {

    void onSuccess();

    void onError(Exception exception);
}
