package com.leanplum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Leanplum SDK's push service: it keeps the app's notification customizer and
 * hands a push intent's payload back. With no service, nothing is reported after handling.
 */
public final class LeanplumPushService {
    private static LeanplumPushNotificationCustomizer customizer;

    private LeanplumPushService() {
    }

    public static void setCustomizer(LeanplumPushNotificationCustomizer notificationCustomizer) {
        customizer = notificationCustomizer;
    }

    /** The push payload of the intent, or null when it carries none. */
    public static Bundle preHandlePushNotification(Context context, Intent intent) {
        return intent != null ? intent.getExtras() : null;
    }

    public static void postHandlePushNotification(Context context, Intent intent) {
    }
}
