package com.opera.android.news.newsfeed;

/**
 * Time spent reading a news-feed article, in milliseconds.
 */
public class NewsFeedArticleDurationEvent {
    public final long durationMs;

    public NewsFeedArticleDurationEvent(long durationMs) {
        this.durationMs = durationMs;
    }
}
