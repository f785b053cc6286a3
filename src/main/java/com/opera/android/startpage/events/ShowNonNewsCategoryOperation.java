package com.opera.android.startpage.events;

/**
 * Asks the main activity to show a start page category that is not news.
 */
public class ShowNonNewsCategoryOperation {
}
