package com.opera.android.notifications;

/**
 * Posted when the social network notifications change: true when the user turned them on or off,
 * false when only their registration state moved on.
 */
public class FacebookNotificationEvent {
    public final boolean settingChanged;

    public FacebookNotificationEvent(boolean settingChanged) {
        this.settingChanged = settingChanged;
    }
}
