package com.opera.android.startpage.events;

/**
 * Posted when a news-feed carousel is scrolled.
 */
public class NewsFeedCarouselScrolledEvent {
}
