package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's FirebaseUser (the SDK is not on Maven Central): the signed-in user,
 * which the code here only passes along.
 */
public abstract class FirebaseUser {
}
