package com.opera.android;

/**
 * Posted when the app is started from a generic home-screen shortcut.
 */
public class GenericShortcutLaunchEvent {
}
