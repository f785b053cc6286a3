package com.opera.android.news;

/**
 * The news section finished its first load; success is false when it failed.
 */
public class NewsInitializedEvent {
    public final boolean success;

    public NewsInitializedEvent(boolean success) {
        this.success = success;
    }
}
