package com.opera.android.startpage.events;

/**
 * Posted when the news feed's back-to-top-and-refresh button is shown.
 */
public class NewsFeedBackToTopAndRefreshImpressionEvent {
}
