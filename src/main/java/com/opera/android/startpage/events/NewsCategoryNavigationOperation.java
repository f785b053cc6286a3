/*
 * Immutable event carrying a category, its display name and an expanded flag, all three fixed once
 * by the constructor and never changed.
 */
package com.opera.android.startpage.events;

import unnamed.AdSize;

/**
 * Event sending when categories need to be switched.
 */
public class NewsCategoryNavigationOperation {
    public final AdSize category;
    public final String categoryName;
    public final boolean expanded;

    public NewsCategoryNavigationOperation(AdSize category, String categoryName, boolean expanded) {
        this.category = category;
        this.categoryName = categoryName;
        this.expanded = expanded;
    }
}
