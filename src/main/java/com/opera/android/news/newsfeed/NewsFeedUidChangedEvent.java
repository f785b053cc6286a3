package com.opera.android.news.newsfeed;

/**
 * The news feed server gave this install a new user id.
 */
public class NewsFeedUidChangedEvent {
}
