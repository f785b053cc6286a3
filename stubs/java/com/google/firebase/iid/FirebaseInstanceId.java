// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, served, but its tokens come
// from the device's push-registration service in Play services, which is not rebuilt). It stands
// for that service: on a device with Play services it issues a registration token per sender, a
// random one kept for the install until deleteToken removes it. Without Play services no push
// token can be had: getToken fails as the service does when it is unavailable, and deleteToken
// has nothing to delete.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.util.UUID;

import unnamed.FirebaseApp;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The tokens issued to this install, or null when the device has no Play services. */
    private static SharedPreferences tokens() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != 0) {
            return null;
        }
        return context.getSharedPreferences("instance_id_tokens", Context.MODE_PRIVATE);
    }

    public synchronized String getToken(String senderId, String scope) throws IOException {
        SharedPreferences tokens = tokens();
        if (tokens == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String key = senderId + "|" + scope;
        String token = tokens.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            tokens.edit().putString(key, token).commit();
        }
        return token;
    }

    public synchronized void deleteToken(String senderId, String scope) throws IOException {
        SharedPreferences tokens = tokens();
        if (tokens != null) {
            tokens.edit().remove(senderId + "|" + scope).commit();
        }
    }
}
