package com.google.firebase.analytics;

import android.content.Context;

import unnamed.AnalyticsClient;

/**
 * Stand-in for firebase-analytics' entry point (the served SDK has no shrunk field a that the first
 * commit reads): one instance a process, holding the client that records whether collection is on.
 * Nothing is sent anywhere.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The client behind this instance. */
    public final AnalyticsClient a = new AnalyticsClient();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
