package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for firebase-auth's FirebaseUser (the SDK is not on Maven Central): the signed-in user,
 * which the code here only passes along.
 */
public abstract class FirebaseUser {
    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
