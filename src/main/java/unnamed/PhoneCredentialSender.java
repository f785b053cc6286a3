/*
 * Completes phone verification at once with a stored credential: send reports that credential to
 * onVerificationCompleted and ignores the extra arguments.
 */
package unnamed;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

public final class PhoneCredentialSender implements CredentialSender {
    public final PhoneAuthCredential credential;

    public PhoneCredentialSender(PhoneAuthCredential phoneAuthCredential) {
        this.credential = phoneAuthCredential;
    }

    @Override
    public final void send(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Object... args) {
        callbacks.onVerificationCompleted(this.credential);
    }
}
