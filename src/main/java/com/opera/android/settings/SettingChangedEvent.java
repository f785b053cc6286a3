package com.opera.android.settings;

/**
 * Posted on the event bus each time a setting changes: the setting's key and its new value as
 * text ("1"/"0" for flags, "" when the setting was removed).
 */
public class SettingChangedEvent {
    public final String key;
    public final String value;

    public SettingChangedEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
