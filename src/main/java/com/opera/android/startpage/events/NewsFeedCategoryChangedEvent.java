package com.opera.android.startpage.events;

/**
 * The news feed switched to another category.
 */
public class NewsFeedCategoryChangedEvent {
    public final String categoryId;

    public NewsFeedCategoryChangedEvent(String categoryId) {
        this.categoryId = categoryId;
    }
}
