package unnamed;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.Phonenumber;

public final class PhoneAuthState {

    public String phoneNumber;

    public PhoneAuthCredential credential;

    public String verificationId;

    public Phonenumber.PhoneNumber user;

    public final LiveDataHolder<PhoneAuthCredential> credentialLiveData = new LiveDataHolder<>();

    public final LiveDataHolder<Phonenumber.PhoneNumber> userLiveData = new LiveDataHolder<>();

    public PhoneAuthProvider.ForceResendingToken resendToken;

    /**
     * The argument is ignored; both the field and the live data are cleared.
     */
    public final void clearCredential(PhoneAuthCredential credential) {
        this.credential = null;
        credentialLiveData.setValue(null);
    }
}
