package com.opera.android.startpage.events;

/**
 * The start page set the news feed's current category.
 */
public class NewsFeedCategorySetEvent {
    public final String category;

    public NewsFeedCategorySetEvent(String category) {
        this.category = category;
    }
}
