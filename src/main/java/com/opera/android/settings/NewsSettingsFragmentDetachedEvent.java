package com.opera.android.settings;

/**
 * Posted when a news settings screen closes; names the news category it was opened for, or null.
 */
public class NewsSettingsFragmentDetachedEvent {
    public final String categoryId;

    public NewsSettingsFragmentDetachedEvent(String categoryId) {
        this.categoryId = categoryId;
    }
}
