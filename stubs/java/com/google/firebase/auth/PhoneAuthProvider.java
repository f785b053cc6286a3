package com.google.firebase.auth;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.internal.Preconditions;

import unnamed.NonEmptyMessageException;

/**
 * Stand-in for firebase-auth's PhoneAuthProvider (the SDK is not on Maven Central), a sign-in
 * service that is not rebuilt here: no SMS goes out; each verification is reported as a sent code
 * under a new verification id, which FirebaseAuth then signs in with whatever code is typed.
 */
public class PhoneAuthProvider {
    public final FirebaseAuth auth;

    public PhoneAuthProvider(FirebaseAuth auth) {
        this.auth = auth;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
            final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        Preconditions.checkNotEmpty(phoneNumber);
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(callbacks);
        long seconds = TimeUnit.SECONDS.convert(timeout, unit);
        if (seconds < 0 || seconds > 120) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        final String verificationId = auth.startPhoneVerification(phoneNumber);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    /** Hears how a phone verification goes. */
    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(NonEmptyMessageException e);
    }

    /** Lets a verification code be sent again; the code here only keeps it. */
    public static class ForceResendingToken {
    }
}
