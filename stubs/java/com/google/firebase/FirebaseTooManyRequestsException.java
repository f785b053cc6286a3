package com.google.firebase;

// Stands in for firebase-common's FirebaseTooManyRequestsException: the request quota is used up.
public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
