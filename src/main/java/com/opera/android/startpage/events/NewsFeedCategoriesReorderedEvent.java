package com.opera.android.startpage.events;

/**
 * Posted when the user has reordered the news categories.
 */
public class NewsFeedCategoriesReorderedEvent {
}
