/*
 * Immutable event with the same three fields as NewsCategoryNavigationOperation: a category, its
 * name and an expanded flag, each fixed at construction.
 */
package com.opera.android.startpage.events;

import unnamed.AdSize;

/**
 * Event sending when categories need to be switched.
 */
public class ShowNewsOperation {
    public final AdSize category;
    public final String categoryName;
    public final boolean expanded;

    public ShowNewsOperation(AdSize category, String categoryName, boolean expanded) {
        this.category = category;
        this.categoryName = categoryName;
        this.expanded = expanded;
    }
}
