package com.opera.android.news.offline.stats;

/**
 * Posted when the saved offline news are cleared.
 */
public class OfflineNewsClearedEvent {
}
