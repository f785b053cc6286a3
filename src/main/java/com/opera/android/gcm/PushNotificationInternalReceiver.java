package com.opera.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the app's own push notification intents (refreshes, dismissals) and hands them to
 * {@link PushNotificationService}, which does the work off the main thread.
 */
public class PushNotificationInternalReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationService.enqueue(context, intent);
    }
}
