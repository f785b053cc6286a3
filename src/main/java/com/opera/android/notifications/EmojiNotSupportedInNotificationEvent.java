package com.opera.android.notifications;

import java.util.Map;

/**
 * Emoji that a notification could not show, with how often each one occurred.
 */
public class EmojiNotSupportedInNotificationEvent {
    public final Map<String, Integer> counts;

    public EmojiNotSupportedInNotificationEvent(Map<String, Integer> counts) {
        this.counts = counts;
    }
}
