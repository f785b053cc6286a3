package com.leanplum;

import android.app.Notification;
import android.os.Bundle;

import unnamed.NotificationBuilder;

/**
 * Stand-in for the Leanplum SDK's push customizer: the app adjusts each push notification before
 * it is shown.
 */
public interface LeanplumPushNotificationCustomizer {
    void customize(NotificationBuilder builder, Bundle notificationPayload);

    void customize(Notification.Builder builder, Bundle notificationPayload, Notification.Style notificationStyle);
}
