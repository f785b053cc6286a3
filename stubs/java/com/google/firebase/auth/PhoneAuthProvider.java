package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for firebase-auth's PhoneAuthProvider (the SDK is not on Maven Central). No phone
 * verification service is reachable here: every request reports a failure to its callbacks.
 */
public class PhoneAuthProvider {

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
            OnVerificationStateChangedCallbacks callbacks, ForceResendingToken forceResendingToken) {
        long seconds = unit.toSeconds(timeout);
        if (seconds < 0 || seconds > 120) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        executor.execute(() -> callbacks.onVerificationFailed(
                new FirebaseException("Phone verification is not available")));
    }

    /** Lets a verification code be sent again; the code here only keeps it. */
    public static class ForceResendingToken {
    }

    /** What a verification request reports. */
    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }
}
