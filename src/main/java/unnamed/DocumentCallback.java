package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;

/**
 * Reset, result, event and close notifications added to Api.Client.
 */
public interface DocumentCallback extends Api.Client {
    void onReset();

    void onResult(IAccountAccessor result, boolean reset);

    void onEvent(SignInCallbacks signInCallbacks);

    void onClose();
}
