package com.opera.android.news.newsfeed;

/**
 * How long a news-feed video played, in milliseconds.
 */
public class NewsFeedVideoPlaybackDurationEvent {
    public final long duration;

    public NewsFeedVideoPlaybackDurationEvent(long duration) {
        this.duration = duration;
    }
}
