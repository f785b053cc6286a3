/*
 * Holds one push notification's settings as public mutable fields, which a nested Builder fills by
 * writing straight into its single event instance. One Builder constructor sets only the account
 * and channel. The other also copies title, importance, icon, sound, vibration, light flags and
 * payload from an ActionParams, then lets that object adjust the builder. Unset fields keep their
 * defaults: normal importance, visible, and every other flag false.
 */
package com.opera.android.notifications;

import unnamed.ActionParams;
import unnamed.AppUtils2;
import unnamed.DisplayType;
import unnamed.Importance;
import unnamed.IntValueEnum;
import unnamed.NotificationType;
import unnamed.Priority;

/**
 * Describes a push notification. Instances are created with {@link Builder}.
 */
public class PushNotificationEvent {
    public IntValueEnum account;

    public Priority notificationChannel;
    public String title;
    /**
     * Default importance, kept when the Builder is not given an ActionParams.
     */
    public Importance priority = Importance.NORMAL;
    public DisplayType displayType;
    public String payload;
    public long timestamp;

    public boolean isSilent;
    /**
     * Starts true, unlike the other flags, which start false.
     */
    public boolean isVisible = true;

    public boolean hasLargeIcon;
    public boolean hasSound;
    public boolean hasVibration;
    public boolean hasLights;

    public NotificationType type;
    public boolean grouped;
    public boolean expanded;
    public boolean read;

    public static class Builder {
        /**
         * The builder and its event share one instance, so every Builder call edits the same
         * object.
         */
        public final PushNotificationEvent event = new PushNotificationEvent();

        public Builder(IntValueEnum account, Priority notificationChannel) {
            event.account = account;
            event.notificationChannel = notificationChannel;
        }

        public Builder(IntValueEnum account, ActionParams params) {
            this(account, params.getPriority());
            event.title = params.title;
            event.priority = params.getImportance();
            event.hasLargeIcon = params.hasLargeIcon;
            event.hasSound = params.hasSound;
            event.hasVibration = params.hasVibration;
            event.hasLights = params.hasLights;
            // An empty payload is stored as null; these copied values are set before the params'
            // own applyTo call, so that call can still overwrite them.
            event.payload = AppUtils2.nullIfEmpty(params.payload);

            // Let the params apply their own settings to this builder
            params.applyTo(this);
        }

    }

}
