package com.opera.android.startpage.events;

/**
 * Event sent when the start page should switch to a category that is not a news category.
 */
public class NonNewsCategoryNavigationOperation {
    public final String categoryId;
    public final boolean refresh;

    public NonNewsCategoryNavigationOperation(String categoryId, boolean refresh) {
        this.categoryId = categoryId;
        this.refresh = refresh;
    }
}
