package com.google.firebase.auth;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.internal.Preconditions;

import unnamed.NonEmptyMessageException;

/**
 * Stand-in for firebase-auth's PhoneAuthProvider (the SDK is not on Maven Central). There is no
 * SMS service behind it: every verification is reported as failed through the callbacks.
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
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onVerificationFailed(new NonEmptyMessageException("Phone verification is not available"));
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
