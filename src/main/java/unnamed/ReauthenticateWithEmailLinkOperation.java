/*
 * Reauthentication task for an email-link credential. The constructor rejects a null credential
 * and wraps it in the request, and buildRemoteCall sets up the remote call. processResponse builds
 * a user from the account response and compares its address with the current user's, ignoring
 * case. On a match it updates the user with the token and delivers the auth result; otherwise it
 * delivers status 17024 with no result.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzds;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

public final class ReauthenticateWithEmailLinkOperation extends BaseSignInTask<AuthResult, SignInResult> {

    public final zzds request;

    public ReauthenticateWithEmailLinkOperation(EmailAuthCredential credential) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null or empty");
        this.request = new zzds(credential);
    }

    @Override
    public final void processResponse() {
        zzp accessTokenResult = AuthUtils.createUser(app, accountResponse);
        // Reauthentication must be for the same e-mail address as the current user.
        if (!((zzp) user).b.a.equalsIgnoreCase(accessTokenResult.b.a)) {
            Status status = new Status(17024);
            this.resultDelivered = true;
            this.resultReceiver.deliver(null, status);
            return;
        }
        // The user is only updated once the address check has passed, so a mismatched account
        // never changes the stored token.
        this.userCallback.update(this.tokenResponse, accessTokenResult);
        zzj authResult = new zzj(accessTokenResult);
        this.resultDelivered = true;
        this.resultReceiver.deliver(authResult, null);
    }

    @Override
    public final String getApiMethodName() {
        return "reauthenticateWithEmailLinkWithData";
    }

    @Override
    public final RemoteCall<AuthClient2, AuthResult> buildRemoteCall() {
        RemoteCall.Builder builder = RemoteCall.builder();
        builder.autoResolve = false;
        Feature[] features;
        // Legacy or fallback mode requires no feature; otherwise the call requires the AIDL
        // migration feature.
        if (this.legacyMode || this.fallbackMode) {
            features = null;
        } else {
            features = new Feature[]{FirebaseAuthFeatures.authAidlMigrationFeature};
        }
        builder.features = features;
        builder.executor = new ReauthenticateWithEmailLinkCall(this);
        return builder.build();
    }
}
