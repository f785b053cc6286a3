package com.opera.android.news.offline.stats;

/**
 * Posted when the offline news screen opens.
 */
public class OfflineNewsOpenEvent {
}
