package com.opera.android.news.recsys;

/**
 * Posted when a recommended article is tapped.
 */
public class RecsysArticleClickEvent {
}
