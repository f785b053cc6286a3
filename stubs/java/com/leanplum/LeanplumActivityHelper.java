package com.leanplum;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Leanplum SDK's activity helper. The SDK is not told of activities here, so an
 * action queued for an active app runs on the main thread.
 */
public final class LeanplumActivityHelper {
    private LeanplumActivityHelper() {
    }

    public static void queueActionUponActive(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
