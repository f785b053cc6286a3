package unnamed;

/**
 * Reset, result, event and close notifications added to ConnectionApi.Client.
 */
public interface DocumentCallback extends ConnectionApi.Client {
    void onReset();

    void onResult(AccountAccessor result, boolean reset);

    void onEvent(SignInCallbacks signInCallbacks);

    void onClose();
}
