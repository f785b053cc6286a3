/*
 * Holds a single page source, set once at construction.
 */
package com.opera.android.favorites;

import unnamed.PageSource;

public final class SavedPageItemActivateOperation {

    public final PageSource item;

    public SavedPageItemActivateOperation(PageSource item) {
        this.item = item;
    }
}
