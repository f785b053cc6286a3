package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import unnamed.FirebaseApp;

/**
 * Stand-in for firebase-auth's FirebaseAuth (the SDK is not on Maven Central), a sign-in service
 * that is not rebuilt here: one handle per Firebase app. A phone credential for a verification that
 * PhoneAuthProvider started here signs in the user of that number; any other sign-in fails.
 */
public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> instances = new HashMap<>();

    public final FirebaseApp app;

    public FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = instances.get(app);
        if (auth == null) {
            auth = new FirebaseAuth(app);
            instances.put(app, auth);
        }
        return auth;
    }

    private final Map<String, String> verifications = new HashMap<>();
    private FirebaseUser currentUser;

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Keeps the number of a phone verification under a new id. */
    synchronized String startPhoneVerification(String phoneNumber) {
        String verificationId = UUID.randomUUID().toString();
        verifications.put(verificationId, phoneNumber);
        return verificationId;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String phoneNumber = credential instanceof PhoneAuthCredential
                ? verifications.remove(((PhoneAuthCredential) credential).verificationId) : null;
        if (phoneNumber == null || TextUtils.isEmpty(((PhoneAuthCredential) credential).getSmsCode())) {
            return Tasks.forException(new FirebaseException("The verification code is not valid"));
        }
        final FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString(), phoneNumber);
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
