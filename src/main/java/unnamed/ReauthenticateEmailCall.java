/*
 * Reauthenticates with email and password through a remote call. The constructor rejects an empty
 * email or password and packs the credential. buildRemoteCall runs the task through
 * PhoneVerificationCall. handleResponse builds a user from the returned account info and compares
 * it with the current user. It reports either the new user or a failure status.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzdq;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

/**
 * Task responsible for reauthenticating the currently signed in user with email and password.
 */
public final class ReauthenticateEmailCall extends BaseSignInTask<AuthResult, SignInResult> {
    public final zzdq credential;

    public ReauthenticateEmailCall(String email, String password, String tenantId) {
        super(2);
        // An empty email or password fails here, before any remote call is built.
        Checks.checkNotEmpty(email, "email cannot be null or empty");
        Checks.checkNotEmpty(password, "password cannot be null or empty");
        this.credential = new zzdq(email, password, tenantId);
    }

    @Override
    public final String getMethodName() {
        return "reauthenticateWithEmailPasswordWithData";
    }

    @Override
    public final RemoteCall<AuthClient2, AuthResult> buildRemoteCall() {
        RemoteCall.Builder builder = RemoteCall.builder();
        builder.autoResolveMissingFeatures = false;
        // Required features are listed only when neither legacy nor emulator mode is on; otherwise
        // there are none.
        builder.features = !legacyMode && !emulatorMode ? new Feature[] {AuthFeatures.authAidlMigration} : null;
        builder.call = new PhoneVerificationCall(this);
        return builder.build();
    }

    @Override
    public final void handleResponse() {
        zzp buildUser = AuthUtils.buildUser(firebaseApp, accountInfo);
        // Only succeed if the reauthenticated user matches the current one.
        if (((zzp) currentUser).b.a.equalsIgnoreCase(buildUser.b.a)) {
            userCallback.onUserUpdated(tokenResponse, buildUser);
            zzj result = new zzj(buildUser);
            // completed is set before the result callback runs, on both branches.
            completed = true;
            resultCallback.onResult(result, null);
        } else {
            Status failure = new Status(17024);
            completed = true;
            resultCallback.onResult(null, failure);
        }
    }
}
