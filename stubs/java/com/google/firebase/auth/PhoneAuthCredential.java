package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's PhoneAuthCredential (the SDK is not on Maven Central): the proof of
 * a verified phone number, which the code here only passes along.
 */
public class PhoneAuthCredential extends AuthCredential {
    public final String verificationId;
    private final String smsCode;

    public PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
