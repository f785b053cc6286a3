package com.opera.android.news.recsys;

/**
 * Posted when a recommended article is shown.
 */
public class RecsysArticleImpressionEvent {
}
