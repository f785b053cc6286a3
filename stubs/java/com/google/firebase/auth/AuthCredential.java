package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's AuthCredential (the SDK is not on Maven Central): the proof a user
 * signs in or links with, which the code here only passes along.
 */
public abstract class AuthCredential {
}
