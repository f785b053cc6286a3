/*
 * Handles the result of a Google sign-out: it erases the stored default account and that account's
 * saved sign-in data, reconnects the client when the status passes c1, hands the status to the
 * listener, and can then call finish.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import android.text.TextUtils;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class SignOutCallback implements SignInResultCallback {
    public final SettingsHolder accountClient;
    public final ResultListener4 resultListener;
    public final boolean finishAfterSignOut;
    public final GoogleApiClient finishCallback;

    public SignOutCallback(SettingsHolder accountClient, ResultListener4 resultListener, boolean finishAfterSignOut, GoogleApiClient finishCallback) {
        this.accountClient = accountClient;
        this.resultListener = resultListener;
        this.finishAfterSignOut = finishAfterSignOut;
        this.finishCallback = finishCallback;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status)result;
        SignInStorage storage = SignInStorage.getInstance(accountClient.context);
        // The account is read before its key is removed, because it names the per-account keys
        // deleted next; when it is empty, only the default key is removed.
        String defaultAccount = storage.getString("defaultGoogleSignInAccount");
        storage.remove("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(defaultAccount)) {
            storage.remove(SignInStorage.buildKey("googleSignInAccount", defaultAccount));
            storage.remove(SignInStorage.buildKey("googleSignInOptions", defaultAccount));
        }
        // Disconnect then connect restarts a live connection; a disconnected client is left alone.
        if (status.c1() && accountClient.isConnected()) {
            SettingsHolder client = accountClient;
            client.disconnect();
            client.connect();
        }
        resultListener.setResult(status);
        // finish runs only after the listener has the status.
        if (finishAfterSignOut) {
            finishCallback.finish();
        }
    }
}
