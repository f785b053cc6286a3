/*
 * Links a phone credential. buildApiRequest builds the remote call, handing this operation to
 * LinkPhoneAuthCall. After the response arrives, doExecute turns it into a user, reports the user
 * with the token to userCallback, marks the operation complete, and passes resultCallback an
 * AuthResult wrapping that user with no error.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.Feature;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

public final class LinkPhoneAuthOperation extends BaseSignInTask<AuthResult, SignInResult> {
    public final PhoneAuthCredential credential;

    public LinkPhoneAuthOperation(PhoneAuthCredential phoneAuthCredential) {
        super(2);
        Preconditions.checkNotNull(phoneAuthCredential, "credential cannot be null");
        this.credential = phoneAuthCredential;
    }

    @Override
    public final void doExecute() {
        zzp user = AuthUtils.toUser(this.app, this.response);
        this.userCallback.onUserUpdated(this.token, user);
        zzj authResult = new zzj(user);
        this.completed = true;
        this.resultCallback.onResult(authResult, null);
    }

    @Override
    public final String getOperationName() {
        return "linkPhoneAuthCredential";
    }

    @Override
    public final RemoteCall<AuthClient2, AuthResult> buildApiRequest() {
        RemoteCall.Builder builder = RemoteCall.builder();
        builder.autoResolveMissingFeatures = false;
        // A required feature is declared only when neither the legacy API nor the emulator is in
        // use. Missing features are never auto-resolved.
        builder.features = (!this.useLegacyApi && !this.useEmulator) ? new Feature[]{FirebaseAuthFeatures.authAidlMigrationFeature} : null;
        builder.call = new LinkPhoneAuthCall(this);
        return builder.build();
    }
}
