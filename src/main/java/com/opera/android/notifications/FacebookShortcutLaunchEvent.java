package com.opera.android.notifications;

/**
 * Posted when the app is started from the Facebook home-screen shortcut.
 */
public class FacebookShortcutLaunchEvent {
}
