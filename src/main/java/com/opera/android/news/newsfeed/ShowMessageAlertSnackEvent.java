package com.opera.android.news.newsfeed;

/**
 * Asks the main activity to show the news message alert snack.
 */
public class ShowMessageAlertSnackEvent {
}
