/*
 * A task that links an email credential, built on BaseSignInTask with 2 passed to its constructor.
 * The constructor rejects a null credential and empty a and b fields. executeOperation turns the
 * stored account info into a user, reports the token, and then delivers the result.
 * buildTaskOptions describes the API call and hands execution to an EmailAuthExecutor that wraps
 * this task.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.Feature;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

public final class LinkEmailAuthCredentialOperation extends BaseSignInTask<AuthResult, SignInResult> {
    public final EmailAuthCredential credential;

    public LinkEmailAuthCredentialOperation(final EmailAuthCredential credential) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        this.credential = credential;
        Preconditions.checkNotEmpty(credential.a, "email cannot be null");
        Preconditions.checkNotEmpty(credential.b, "password cannot be null");
    }

    @Override
    public final void executeOperation() {
        zzp user = AuthUtils.createUser(app, accountInfo);
        tokenListener.onTokenUpdated(tokenResponse, user);
        zzj result = new zzj(user);
        // completed is set before resultListener runs, so the task already reads as done when the
        // result is delivered.
        completed = true;
        resultListener.onResult(result, null);
    }

    @Override
    public final String getMethodName() {
        return "linkEmailAuthCredential";
    }

    @Override
    public final ApiCall<AuthClient2, AuthResult> buildTaskOptions() {
        ApiCall.Builder builder = ApiCall.builder();
        builder.autoResolveMissingFeatures = false;
        // Features are required only when neither emulatorMode nor legacyMode is set; otherwise
        // the call names none.
        if (!emulatorMode && !legacyMode) {
            builder.features = new Feature[]{FirebaseAuthFeatures.authAidlMigrationFeature};
        }
        else builder.features = null;

        builder.executor = new EmailAuthExecutor(this);

        return builder.build();
    }
}
