package com.my.target;

import android.util.Log;

/**
 * Stand-in for the myTarget ads SDK's internal logger, which no public registry serves. Its one
 * call writes the message to the debug log.
 */
public final class ah {
    private ah() {
    }

    public static void a(String message) {
        Log.d("myTarget", message);
    }
}
