/*
 * Applies a sign-in result to SignInClient2, but only while isAttemptCurrent(0) holds; otherwise
 * the result is dropped. It checks the outer ConnectionResult, then the one inside the
 * resolve-account response. It then either records the account, scopes and session id and notifies
 * completion, or reports the failing result.
 */
package unnamed;

import android.support.annotation.LoggingProperties;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.zak;

public final class SignInResultHandler extends BaseTask {

    public final SignInClient2 client;
    public final zak resolveResult;


    public SignInResultHandler(TaskOwner task, SignInClient2 client, zak resolveResult) {
        super(task);
        this.client = client;
        this.resolveResult = resolveResult;
    }

    @Override
    public final void run() {
        ConnectionResult result;
        SignInClient2 client = this.client;
        zak resolveResult = this.resolveResult;
        if (client.isAttemptCurrent(0)) {
            result = resolveResult.b;
            if (result.d1()) {
                ResolveAccountResponse response = resolveResult.c;
                result = response.c;
                // When the inner result fails d1(), that inner result, not the outer one, goes to
                // reportError.
                if (!result.d1()) {
                    String s = String.valueOf(result);
                    StringUtils.concat(s.length() + 48, "Sign-in succeeded with resolve account failure: ", s);
                    new Exception();
                    LoggingProperties.DisableLogging();
                    client.reportError(result);
                } else {
                    client.signedIn = true;
                    client.account = response.c1();
                    client.scopes = response.d;
                    client.sessionId = response.e;
                    client.notifyComplete();
                }
            } else {
                // A pending client whose result does not satisfy c1() is reset and notified as
                // complete instead of having an error reported.
                if (client.pending && !result.c1()) {
                    client.reset();
                    client.notifyComplete();
                    return;
                }

                client.reportError(result);
            }
        }
    }
}
