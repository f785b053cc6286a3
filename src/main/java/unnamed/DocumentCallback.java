package unnamed;

import com.google.android.gms.common.internal.IAccountAccessor;

/**
 * Reset, result, event and close notifications added to GoogleApi.Client.
 */
public interface DocumentCallback extends GoogleApi.Client {
    void onReset();

    void onResult(IAccountAccessor result, boolean reset);

    void onEvent(SignInCallbacks signInCallbacks);

    void onClose();
}
