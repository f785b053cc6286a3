package com.leanplum;

import android.content.Context;

import java.util.Map;

import com.leanplum.callbacks.StartCallback;

/**
 * Stand-in for the Leanplum marketing SDK, which no public registry serves. There is no Leanplum
 * service behind it, so the SDK never starts: a start handler hears at once that the start
 * failed.
 */
public final class Leanplum {
    private static Context context;

    private Leanplum() {
    }

    public static void setApplicationContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static void addStartResponseHandler(StartCallback handler) {
        handler.onResponse(false);
    }

    /** With no service the event goes nowhere. */
    public static void track(String event, Map<String, ?> params) {
    }

    /** With no service the attributes go nowhere. */
    public static void setUserAttributes(Map<String, ?> attributes) {
    }
}
