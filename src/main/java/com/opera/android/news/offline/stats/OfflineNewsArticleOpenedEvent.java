package com.opera.android.news.offline.stats;

/**
 * Posted when an offline news article is opened.
 */
public class OfflineNewsArticleOpenedEvent {
}
