package unnamed;

import com.google.android.gms.common.internal.IAccountAccessor;

/**
 * Reset, result, event and close notifications added to ConnectionApi.Client.
 */
public interface DocumentCallback extends ConnectionApi.Client {
    void onReset();

    void onResult(IAccountAccessor result, boolean reset);

    void onEvent(SignInCallbacks signInCallbacks);

    void onClose();
}
