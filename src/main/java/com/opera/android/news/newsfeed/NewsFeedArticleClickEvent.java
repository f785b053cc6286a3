/*
 * Article event for a click, carrying the article's id and URL.
 */
package com.opera.android.news.newsfeed;

import unnamed.NewsFeedArticleEvent;

public class NewsFeedArticleClickEvent extends NewsFeedArticleEvent {
    public NewsFeedArticleClickEvent(String id, String url) {
        super(id, url);
    }
}
