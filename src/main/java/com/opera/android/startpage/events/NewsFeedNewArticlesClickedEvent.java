package com.opera.android.startpage.events;

/**
 * Posted when the "new articles" toast is tapped.
 */
public class NewsFeedNewArticlesClickedEvent {
}
