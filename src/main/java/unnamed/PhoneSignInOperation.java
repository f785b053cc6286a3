/*
 * Signs in with a phone credential. The constructor wraps the credential and SMS verification id
 * into a request object. getApiCall builds the call executed by PhoneSignInCall. dispatchSuccess
 * builds a user from the account info, notifies the user listener with the token response, and
 * then delivers the result.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.firebase_auth.zzdu;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

public final class PhoneSignInOperation extends BaseSignInTask<AuthResult, SignInResult> {

    public final zzdu phoneRequest;

    public PhoneSignInOperation(PhoneAuthCredential credential, String smsVerificationId) {
        super(2);
        Preconditions2.checkNotNull(credential);
        this.phoneRequest = new zzdu(credential, smsVerificationId);
    }

    @Override
    public final String getMethodName() {
        return "signInWithPhoneNumber";
    }

    @Override
    public final void dispatchSuccess() {
        zzp zzp = AuthUtils.buildUser(firebaseApp, accountInfo);
        userListener.onUserChanged(tokenResponse, zzp);
        zzj zzj = new zzj(zzp);
        // resultSet is set before the callback runs, so it already reads true inside that
        // callback.
        resultSet = true;
        resultCallback.onResult(zzj, null);
    }

    @Override
    public final ClientApiCall<AuthClient2, AuthResult> getApiCall() {
        ClientApiCall.Builder builder = ClientApiCall.builder();
        builder.autoResolveMissingFeatures = false;
        // The feature requirement is dropped when featuresOptional or featuresUnsupported is set;
        // otherwise the call requires the auth AIDL migration feature.
        builder.features = featuresOptional || featuresUnsupported ? null : new Feature[]{FirebaseAuthFeatures.authAidlMigrationFeature};
        builder.executor = new PhoneSignInCall(this);
        return builder.build();
    }
}
