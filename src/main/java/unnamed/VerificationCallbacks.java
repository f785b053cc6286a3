/*
 * Receives Firebase phone-verification callbacks for one sendVerificationCode call, writes their
 * data into the verifier's PhoneAuthState and resumes the waiting continuation with a
 * VerificationResult. Several callbacks can arrive for one request, so each resumes only while the
 * continuation is still active: the first outcome is returned and later ones only update state.
 */
package unnamed;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.Phonenumber;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class VerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final CancellableContinuationImpl<PhoneVerifier.VerificationResult> continuation;
    public final PhoneVerifier verifier;
    public final PhoneAuthProvider.ForceResendingToken resendToken;

    public VerificationCallbacks(CancellableContinuationImpl<PhoneVerifier.VerificationResult> continuation, PhoneVerifier verifier, Phonenumber.PhoneNumber phoneNumberInput, boolean resend, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
        this.continuation = continuation;
        this.verifier = verifier;
        this.resendToken = forceResendingToken;
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        Intrinsics.checkNotNullParameter(verificationId, "verificationId");
        Intrinsics.checkNotNullParameter(token, "token");
        PhoneAuthState phoneAuthState = this.verifier.profileOnboardingData;
        phoneAuthState.verificationId = verificationId;
        phoneAuthState.resendToken = token;
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(PhoneVerifier.VerificationResult.CodeSent.INSTANCE);
        }
        CountdownTicker countDownTimer = this.verifier.verificationCountDownTimer;
        countDownTimer.timer.cancel();
        countDownTimer.timer.start();
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
        Intrinsics.checkNotNullParameter(phoneAuthCredential, "credential");
        PhoneAuthState phoneAuthState = this.verifier.profileOnboardingData;
        phoneAuthState.credential = phoneAuthCredential;
        phoneAuthState.credentialLiveData.setValue(phoneAuthCredential);
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(new PhoneVerifier.VerificationResult.AutoVerified(phoneAuthCredential));
        }
    }

    @Override
    public void onVerificationFailed(NonEmptyMessageException firebaseException) {
        PhoneVerifier.VerificationResult result;
        Intrinsics.checkNotNullParameter(firebaseException, "e");
        // Mapping order: invalid credentials first, then the request limit, then any other
        // exception as Error.
        boolean invalidCredentials = firebaseException instanceof InvalidCredentialsException;
        CancellableContinuationImpl<PhoneVerifier.VerificationResult> target = this.continuation;
        if (invalidCredentials) {
            result = PhoneVerifier.VerificationResult.InvalidCredential.INSTANCE;
        } else if (firebaseException instanceof RequestLimitException) {
            result = PhoneVerifier.VerificationResult.NetworkFailure.INSTANCE;
        } else {
            result = new PhoneVerifier.VerificationResult.Error(firebaseException);
        }
        // Resuming only when active, as in the other callbacks.
        if (target.isActive()) {
            target.resumeWith(result);
        }
    }
}
