package com.opera.android.startpage.events;

/**
 * Posted when the start page is pulled to refresh.
 */
public class StartPagePullToRefreshEvent {
}
