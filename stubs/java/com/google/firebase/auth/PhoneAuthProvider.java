package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's PhoneAuthProvider (the SDK is not on Maven Central); only its
 * resend token is used here.
 */
public class PhoneAuthProvider {

    /** Lets a verification code be sent again; the code here only keeps it. */
    public static class ForceResendingToken {
    }
}
