package com.opera.android.news.newsfeed;

/**
 * Posted when the news configuration turns comments on or off.
 */
public class EnableCommentsConfigChangedEvent {
    public final boolean enabled;

    public EnableCommentsConfigChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
