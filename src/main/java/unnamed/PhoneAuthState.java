package unnamed;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

public final class PhoneAuthState {

    public String phoneNumber;

    public PhoneAuthCredential credential;

    public String verificationId;

    public FirebaseUser user;

    public final LiveDataHolder<PhoneAuthCredential> credentialLiveData = new LiveDataHolder<>();

    public final LiveDataHolder<FirebaseUser> userLiveData = new LiveDataHolder<>();

    public PhoneAuthProvider.ForceResendingToken resendToken;

    /**
     * The argument is ignored; both the field and the live data are cleared.
     */
    public final void clearCredential(PhoneAuthCredential credential) {
        this.credential = null;
        credentialLiveData.setValue(null);
    }
}
