package com.google.firebase;

// Stands in for firebase-common's FirebaseException (not on Maven Central): a Firebase call failed.
public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
