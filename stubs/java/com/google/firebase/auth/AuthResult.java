package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's AuthResult (the SDK is not on Maven Central): the outcome of a
 * sign-in, link or re-authentication call.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
