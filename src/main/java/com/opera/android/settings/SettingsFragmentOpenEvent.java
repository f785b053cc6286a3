package com.opera.android.settings;

/**
 * Posted each time the settings screen opens.
 */
public class SettingsFragmentOpenEvent {
}
