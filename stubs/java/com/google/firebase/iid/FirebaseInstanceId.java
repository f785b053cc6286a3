// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, served, but it needs a
// default FirebaseApp set up from the Firebase project's options, which the program doesn't carry).
// Without Play services no push token can be had: getToken fails as the service does when it is
// unavailable, and deleteToken has nothing to delete.
package com.google.firebase.iid;

import java.io.IOException;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken(String senderId, String scope) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    public void deleteToken(String senderId, String scope) throws IOException {
    }
}
