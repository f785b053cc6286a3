package com.opera.android.news.offline.stats;

/**
 * Posted when the offline news settings open.
 */
public class OfflineNewsSettingsOpenedEvent {
}
