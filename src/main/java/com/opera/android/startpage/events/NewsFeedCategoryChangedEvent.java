package com.opera.android.startpage.events;

/**
 * The news feed switched to another category.
 */
public class NewsFeedCategoryChangedEvent {
    public final String category;

    public NewsFeedCategoryChangedEvent(String categoryId) {
        this.category = categoryId;
    }
}
