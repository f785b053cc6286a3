/*
 * Event carrying a news feed item whose like state has changed.
 */
package com.opera.android.news.newsfeed;

import unnamed.NewsFeedItem;

public class NewsLikeStateChangeEvent {
    public final NewsFeedItem likeState;

    public NewsLikeStateChangeEvent(NewsFeedItem likeState) {
        this.likeState = likeState;
    }
}
