package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's PhoneAuthCredential (the SDK is not on Maven Central): the proof of
 * a verified phone number, which the code here only passes along.
 */
public abstract class PhoneAuthCredential extends AuthCredential {
}
