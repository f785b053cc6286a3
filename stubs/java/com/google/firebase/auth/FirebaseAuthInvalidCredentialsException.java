package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

// Stands in for firebase-auth's FirebaseAuthInvalidCredentialsException: a malformed or expired
// credential (e.g. a bad phone number or code).
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
