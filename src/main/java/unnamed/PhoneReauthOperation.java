/*
 * Reauthenticates with a phone credential. The constructor wraps the credential and tenant id,
 * createRemoteCall builds the call carried out by PhoneReauthExecutor, and execute() compares the
 * current user with a user built from the returned account info before delivering the result.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzdu;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

public final class PhoneReauthOperation extends BaseSignInTask<AuthResult, SignInResult> {
    public final zzdu phoneCredential;

    public PhoneReauthOperation(PhoneAuthCredential credential, String tenantId) {
        super(2);
        // A null credential fails here with this message, before any remote call is built.
        Preconditions.checkNotNull(credential, "credential cannot be null");
        phoneCredential = new zzdu(credential.d1(), tenantId);
    }

    @Override
    public final void execute() {
        zzp user = AuthUserFactory.createUser(firebaseApp, accountInfo);
        // Only succeed when the phone credential belongs to the signed-in user
        if (((zzp) currentUser).b.a.equalsIgnoreCase(user.b.a)) {
            userCallback.onUserUpdated(tokenResponse, user);
            zzj result = new zzj(user);
            // completed is set before the result is delivered, in both branches of execute().
            completed = true;
            resultHandler.deliver(result, null);
            return;
        }
        // When the users don't match, the task completes with status 17024 and no result.
        Status status = new Status(17024);
        completed = true;
        resultHandler.deliver(null, status);
    }

    @Override
    public final String getMethodName() {
        return "reauthenticateWithPhoneCredentialWithData";
    }

    @Override
    public final RemoteCall<AuthClient2, AuthResult> createRemoteCall() {
        RemoteCall.Builder builder = RemoteCall.builder();
        builder.autoResolveMissingFeatures = false;
        // The feature list is null when either skip flag is set; otherwise the call lists the one
        // auth feature.
        builder.features = skipPrimary || skipSecondary ? null : new Feature[]{ FirebaseAuthFeatures.authAidlMigrationFeature };
        builder.method = new PhoneReauthExecutor(this);
        return builder.build();
    }
}
