/*
 * Article event for an impression, carrying the article's id and URL.
 */
package com.opera.android.news.newsfeed;

import unnamed.NewsFeedArticleEvent;

public class NewsFeedArticleImpressionEvent extends NewsFeedArticleEvent {
    public NewsFeedArticleImpressionEvent(String id, String url) {
        super(id, url);
    }
}
