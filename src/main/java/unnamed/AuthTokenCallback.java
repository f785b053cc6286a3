package unnamed;

import android.content.Intent;

/**
 * Takes the outcome of a Google token fetch back to the login screen: a token signs in through
 * the provider, a step the user must confirm first is shown (its result retries the fetch), and
 * anything else falls back to the web login.
 */
public class AuthTokenCallback {
    /** The request code under which the login screen retries the fetch after the user's step. */
    public static final int RECOVERY_REQUEST_CODE = 1001;

    public final SyncLoginFragment fragment;

    public AuthTokenCallback(SyncLoginFragment fragment) {
        this.fragment = fragment;
    }

    public void onToken(String token) {
        fragment.startRequest(fragment.loginProvider.providerId, token, false);
    }

    public void onUserActionRequired(Intent intent) {
        fragment.startActivityForResult(intent, RECOVERY_REQUEST_CODE);
    }

    public void onFailed() {
        fragment.fallbackToWebLogin(false);
    }
}
