/*
 * Holds a verification id and, when invoked, reports it to the phone auth callbacks through
 * onCodeSent with a new ForceResendingToken, ignoring any extra arguments.
 */
package unnamed;

import com.google.firebase.auth.PhoneAuthProvider;

public final class PhoneCodeSender implements CallbackInvoker {
    public final String verificationId;

    public PhoneCodeSender(String verificationId) {
        this.verificationId = verificationId;
    }

    @Override
    public final void invoke(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Object... args) {
        callbacks.onCodeSent(this.verificationId, new PhoneAuthProvider.ForceResendingToken());
    }
}
