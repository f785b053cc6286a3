/*
 * Holds a title and a parent folder in two final fields, both set once by the constructor.
 */
package com.opera.android.bookmarks;

import unnamed.BookmarkFolder;

public class ShowAddToBookmarksFragmentOperation {
    public final String title;
    public final BookmarkFolder parentFolder;

    public ShowAddToBookmarksFragmentOperation(String title, BookmarkFolder parentFolder) {
        this.title = title;
        this.parentFolder = parentFolder;
    }
}
