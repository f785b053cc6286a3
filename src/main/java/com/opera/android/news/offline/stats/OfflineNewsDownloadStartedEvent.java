package com.opera.android.news.offline.stats;

/**
 * Posted when an offline news download starts.
 */
public class OfflineNewsDownloadStartedEvent {
}
