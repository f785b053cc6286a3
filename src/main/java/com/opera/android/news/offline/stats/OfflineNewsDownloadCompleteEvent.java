package com.opera.android.news.offline.stats;

/**
 * Posted when an offline news download has finished.
 */
public class OfflineNewsDownloadCompleteEvent {
}
