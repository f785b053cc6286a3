package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for firebase-messaging's RemoteMessage (the served SDK has no shrunk c1()/d1() that the
 * first commit calls): one push message as the messaging service receives it. It holds the
 * message's extras; c1() gives the data payload, d1() the sender.
 */
public class RemoteMessage {
    /** The extras the message arrived with. */
    public final Bundle a;
    /** The notification part, or null for a data-only message. */
    public b c;
    private Map<String, String> data;

    public RemoteMessage(Bundle extras) {
        this.a = extras;
    }

    /**
     * The data payload: the message's string extras without the transport's own keys ("from",
     * "collapse_key", "message_type" and those starting with "google." or "gcm."). Built once.
     */
    public Map<String, String> c1() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : a.keySet()) {
                Object value = a.get(key);
                if (value instanceof String && !isReserved(key)) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    /** The sender of the message (a sender id or a "/topics/..." name), or null. */
    public String d1() {
        return a.getString("from");
    }

    private static boolean isReserved(String key) {
        return key.equals("from") || key.equals("collapse_key") || key.equals("message_type")
                || key.startsWith("google.") || key.startsWith("gcm.");
    }

    /** The notification part of a message, built from the parameters it was sent with. */
    public static class b {
        public final Object params;
        public final Object extra;

        public b(Object params, Object extra) {
            this.params = params;
            this.extra = extra;
        }
    }
}
