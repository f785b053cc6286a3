/*
 * Firebase Auth task that signs in with an AuthCredential. The constructor wraps the credential
 * and the extra string into a zzdm request. createRemoteCall builds the remote call that an
 * AuthExecutor runs for this task. execute turns the task's app and userId into a user, reports
 * the sign-in through taskHelper, and completes the task with an AuthResult for that user.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.firebase_auth.zzdm;
import com.google.android.gms.internal.firebase_auth.zzgc;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

public final class SignInWithCredentialCall extends BaseSignInTask<AuthResult, ConnectionInfo> {
    public final zzdm request;

    public SignInWithCredentialCall(AuthCredential credential, String str) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        zzgc credentialRequest = DeviceUtils.createRequest(credential, str);
        this.request = new zzdm(credentialRequest);
    }

    @Override
    public final void execute() {
        zzp user = AuthUtils.createUser(this.app, this.userId);
        this.taskHelper.onSignIn(this.task, user);
        zzj userResult = new zzj(user);
        // completed is set before the result is delivered to resultSetter.
        this.completed = true;
        this.resultSetter.setResult(userResult, null);
    }

    @Override
    public final String getOperationName() {
        return "signInWithCredential";
    }

    @Override
    public final RemoteCall<AuthClient2, AuthResult> createRemoteCall() {
        RemoteCall.Builder builder = RemoteCall.builder();
        builder.autoResolve = false;
        // The auth AIDL migration feature is required only when the task is neither for a new user
        // nor for a linked provider; otherwise no features are listed.
        builder.features = !this.isNewUser && !this.isProviderLinked ? new Feature[]{FirebaseAuthFeatures.authAidlMigrationFeature} : null;
        builder.executor = new AuthExecutor(this);
        return builder.build();
    }
}
