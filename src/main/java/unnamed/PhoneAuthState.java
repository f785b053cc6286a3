/*
 * Holds the state of a phone-number sign-in: the number, verification id, resend token and
 * credential. Live data lets observers watch the credential and the parsed number.
 */
package unnamed;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.Phonenumber;
import androidx.lifecycle.MutableLiveData;

public final class PhoneAuthState {

    public String phoneNumber;

    public PhoneAuthCredential credential;

    public String verificationId;

    public Phonenumber.PhoneNumber user;

    public final MutableLiveData<PhoneAuthCredential> credentialLiveData = new MutableLiveData<>();

    public final MutableLiveData<Phonenumber.PhoneNumber> userLiveData = new MutableLiveData<>();

    public PhoneAuthProvider.ForceResendingToken resendToken;

    public final void clearCredential(PhoneAuthCredential credential) {
        // The argument is ignored; the field is cleared and observers receive null. setValue must
        // run on the main thread.
        this.credential = null;
        credentialLiveData.setValue(null);
    }
}
